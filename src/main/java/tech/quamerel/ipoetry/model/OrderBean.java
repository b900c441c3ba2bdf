/*
 * Holds an order number read from JSON as order_no, together with a product id and the Google Play
 * Billing detail objects for that product. SkuDetails and ProductDetails are stored side by side.
 * The class neither links them nor checks them against productId, so whoever fills them keeps the
 * three consistent.
 */
package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

import com.android.billingclient.api.SkuDetails;

import com.android.billingclient.api.ProductDetails;

import com.google.gson.annotations.SerializedName;

@Keep
public final class OrderBean {
    @SerializedName("order_no")
    private String orderNo;

    private String productId;

    private SkuDetails skuDetails;

    private ProductDetails productDetails;

    public final String getOrderNo() {
        return orderNo;
    }

    public final ProductDetails getProductDetails() {
        return productDetails;
    }

    public final String getProductId() {
        return productId;
    }

    public final SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public final void setOrderNo(String str) {
        orderNo = str;
    }

    public final void setProductDetails(ProductDetails details) {
        productDetails = details;
    }

    public final void setProductId(String str) {
        productId = str;
    }

    public final void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }
}
