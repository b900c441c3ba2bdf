package json.model;

import com.google.gson.JsonParseException;

/**
 * Each constructor only passes its arguments on to JsonParseException.
 */
public final class JsonDecodeException extends JsonParseException {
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
