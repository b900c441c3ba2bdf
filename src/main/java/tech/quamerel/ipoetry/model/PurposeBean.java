/*
 * Plain holder for an order number, a type string and a uid, with no serialized-name annotations,
 * no checks and no behaviour beyond its getters and setters.
 */
package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

@Keep
public final class PurposeBean {
    private String orderNo;

    private String type;

    private String uid;

    public final String getOrderNo() {
        return orderNo;
    }

    public final String getType() {
        return type;
    }

    public final String getUid() {
        return uid;
    }

    public final void setOrderNo(String str) {
        orderNo = str;
    }

    public final void setType(String str) {
        type = str;
    }

    public final void setUid(String str) {
        uid = str;
    }
}
