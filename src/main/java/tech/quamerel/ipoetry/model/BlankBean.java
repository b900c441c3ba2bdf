package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

import k5.JsonField;

/**
 * Parsed type and message pair, with no derived fields.
 */
@Keep
public final class BlankBean {

    @JsonField("type")
    private String type;

    @JsonField("message")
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
