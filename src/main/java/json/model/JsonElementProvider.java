package json.model;

import com.google.gson.JsonElement;

public interface JsonElementProvider<T> {
    /**
     * Turns this object into a JsonElement, the same base type that JsonPrimitive extends.
     */
    JsonElement toJsonElement();
}
