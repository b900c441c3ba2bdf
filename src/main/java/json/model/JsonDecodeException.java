/*
 * An exception type over p_2 with the three usual constructor forms: message only, message with a
 * cause, and cause only.
 */
package json.model;

import json.model.p_2;

public final class JsonDecodeException extends p_2 {
    public JsonDecodeException(String str) {
        super(str);
    }

    public JsonDecodeException(String str, Throwable th) {
        super(str, th);
    }

    public JsonDecodeException(Throwable th) {
        super(th);
    }
}
