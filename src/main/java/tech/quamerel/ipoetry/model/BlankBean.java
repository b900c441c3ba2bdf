/*
 * Two strings, type and message, that Gson fills from JSON keys of the same names, with no logic
 * attached.
 */
package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class BlankBean {

    @SerializedName("type")
    private String type;

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(String type) {
        this.type = type;
    }
}
