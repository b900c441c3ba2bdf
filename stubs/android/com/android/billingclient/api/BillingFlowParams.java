/*
 * Stand-in for Play Billing's BillingFlowParams (com.android.billingclient:billing is not served on Maven
 * Central): only the members the app calls. What a purchase flow buys (product details, or sku details) and the obfuscated account and profile ids it carries into the purchase.
 */
package com.android.billingclient.api;

import java.util.ArrayList;

public final class BillingFlowParams {
    String obfuscatedAccountId;
    String obfuscatedProfileId;
    ArrayList<ProductDetailsParams> productDetailsParamsList;
    ArrayList<SkuDetails> skuDetailsList;

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The id of the product bought: the first product details, else the first sku details. */
    String getProductId() {
        if (productDetailsParamsList != null && !productDetailsParamsList.isEmpty()) {
            return productDetailsParamsList.get(0).productDetails.getProductId();
        }
        if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
            return skuDetailsList.get(0).getSku();
        }
        return null;
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            params.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            params.obfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        public Builder setProductDetailsParamsList(ArrayList<ProductDetailsParams> productDetailsParamsList) {
            params.productDetailsParamsList = productDetailsParamsList;
            return this;
        }

        public Builder setSkuDetailsList(ArrayList<SkuDetails> skuDetailsList) {
            params.skuDetailsList = skuDetailsList;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }

    public static final class ProductDetailsParams {
        ProductDetails productDetails;
        String offerToken;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final ProductDetailsParams params = new ProductDetailsParams();

            public Builder setProductDetails(ProductDetails productDetails) {
                params.productDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                params.offerToken = offerToken;
                return this;
            }

            public ProductDetailsParams build() {
                return params;
            }
        }
    }
}
