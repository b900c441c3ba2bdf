package json.model;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

/**
 * Builds an adapter for the type in the TypeToken. The Gson instance comes from the caller.
 */
public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
