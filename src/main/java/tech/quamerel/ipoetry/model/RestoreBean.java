/*
 * Carries an order number, a token and a uid as plain mutable strings.
 */
package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

@Keep
public final class RestoreBean {
    /**
     * Starts as an empty string rather than null, unlike token and uid, so reading it before
     * setOrderNo gives "" instead of null.
     */
    private String orderNo = "";
    private String token;
    private String uid;

    public final String getOrderNo() {
        return orderNo;
    }

    public final String getToken() {
        return token;
    }

    public final String getUid() {
        return uid;
    }

    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }
}
