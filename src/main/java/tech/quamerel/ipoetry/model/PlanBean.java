/*
 * A purchasable plan read from JSON (id, name, description, identifier) plus three locally set
 * values: a discount price string and the Google Play Billing SkuDetails and ProductDetails.
 * equals and hashCode use only the four JSON fields. A plan therefore keeps its identity in sets
 * and maps after billing details or a price are attached.
 */
package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

import com.android.billingclient.api.SkuDetails;

import com.android.billingclient.api.ProductDetails;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class PlanBean {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("identifier")
    private String identifier;

    /**
     * Has no SerializedName and, like the two billing objects, takes no part in equals or
     * hashCode.
     */
    private String discountPrice;

    private SkuDetails skuDetails;

    private ProductDetails productDetails;

    public final String getDescription() {
        return description;
    }

    public final String getDiscountPrice() {
        return discountPrice;
    }

    public final String getId() {
        return id;
    }

    public final String getIdentifier() {
        return identifier;
    }

    public final String getName() {
        return name;
    }

    public final ProductDetails getProductDetails() {
        return productDetails;
    }

    public final SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public final void setDescription(String str) {
        description = str;
    }

    public final void setDiscountPrice(String str) {
        discountPrice = str;
    }

    public final void setId(String str) {
        id = str;
    }

    public final void setIdentifier(String str) {
        identifier = str;
    }

    public final void setName(String str) {
        name = str;
    }

    public final void setProductDetails(ProductDetails details) {
        productDetails = details;
    }

    public final void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    /**
     * Two plans with the same id, name, description and identifier are equal even when their
     * discountPrice or billing details differ. A null field equals a null field.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlanBean)) {
            return false;
        }
        return (!Intrinsics.areEqual(id, ((PlanBean) obj).id) || !Intrinsics.areEqual(name, ((PlanBean) obj).name) || !Intrinsics.areEqual(description, ((PlanBean) obj).description) || !Intrinsics.areEqual(identifier, ((PlanBean) obj).identifier)) ? false : true;
    }

    /**
     * Folds the four fields as ((h(id)*31 + h(name))*31 + h(description))*31 + h(identifier), with
     * a null counting as 0, so all four null give 0. It uses the same fields as equals, keeping
     * the two methods consistent.
     */
    @Override
    public int hashCode() {
        String str = id;
        int hashCode = ((str == null ? 0 : str.hashCode()) * 31);
        String str2 = name;
        int hashCode2 = ((hashCode + (str2 == null ? 0 : str2.hashCode())) * 31);
        String str3 = description;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = identifier;
        return hashCode3 + ((str4 == null ? 0 : str4.hashCode()));
    }
}
