/*
 * Implemented by types that can produce an l_2 on request through toJsonElement.
 */
package json.model;

import json.model.l_2;

public interface JsonElementProvider<T> {
    l_2 toJsonElement();
}
