/*
 * A message entry from JSON with an id, text, a nullable read flag and an optional AnnounceBean.
 * handleData forwards to the announce's own handleData when one is present and returns this.
 * foldState is a local int without a SerializedName and starts at 0.
 */
package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class MessageBean {
    @SerializedName("id")
    private String id;

    @SerializedName("message")
    private String message;

    /**
     * A boxed Boolean, so it is null when the JSON omits it; readers see three states, not two.
     */
    @SerializedName("has_read")
    private Boolean hasRead;

    @SerializedName("announce")
    private AnnounceBean announce;

    private int foldState;

    public final AnnounceBean getAnnounce() {
        return announce;
    }

    public final int getFoldState() {
        return foldState;
    }

    public final Boolean getHasRead() {
        return hasRead;
    }

    public final String getId() {
        return id;
    }

    public final String getMessage() {
        return message;
    }

    public final MessageBean handleData() {
        AnnounceBean announceBean = announce;
        if (announceBean != null) {
            announceBean.handleData();
        }
        return this;
    }

    public final void setAnnounce(AnnounceBean announceBean) {
        announce = announceBean;
    }

    public final void setFoldState(int state) {
        foldState = state;
    }

    public final void setHasRead(Boolean bool) {
        hasRead = bool;
    }

    public final void setId(String str) {
        id = str;
    }

    public final void setMessage(String str) {
        message = str;
    }
}
