/*
 * Supplies a TypeAdapter for the type a TypeToken describes, given an h_2.
 */
package json.model;

import com.google.gson.reflect.TypeToken;

import json.model.h_2;

public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(h_2 gson, TypeToken<T> type);
}
