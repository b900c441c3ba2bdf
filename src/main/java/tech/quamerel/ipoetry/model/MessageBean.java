package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

import k5.b_2;

/**
 * foldState carries no key; it is state kept on the device and starts at 0.
 */
@Keep
public final class MessageBean {
    @b_2("id")
    private String id;

    @b_2("message")
    private String message;

    @b_2("has_read")
    private Boolean hasRead;

    @b_2("announce")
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

    /**
     * Only the nested announce needs preparing; a null announce is skipped. Returns this for
     * chaining.
     */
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
