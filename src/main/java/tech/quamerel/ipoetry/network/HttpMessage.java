/*
 * Models a server message body. Gson maps type, a list of error strings and a message from the
 * keys of the same names, and any key not present leaves its field null.
 */
package tech.quamerel.ipoetry.network;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public final class HttpMessage {
    @SerializedName("type")
    private String type;
    /**
     * An empty JSON array gives an empty list here, while a missing key gives null.
     */
    @SerializedName("errors")
    private List<String> errors;
    @SerializedName("message")
    private String message;

    public final List<String> getErrors() {
        return errors;
    }

    public final String getMessage() {
        return message;
    }

    public final String getType() {
        return type;
    }

    public final void setErrors(List<String> errors) {
        this.errors = errors;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
