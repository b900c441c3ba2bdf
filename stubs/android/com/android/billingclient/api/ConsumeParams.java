/*
 * Stand-in for Play Billing's ConsumeParams (com.android.billingclient:billing is not served on
 * Maven Central): only the members the app calls. The token of the purchase to consume.
 */
package com.android.billingclient.api;

public final class ConsumeParams {
    /** Set directly by callers that build the params without the builder. */
    public String purchaseToken;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            ConsumeParams params = new ConsumeParams();
            params.purchaseToken = purchaseToken;
            return params;
        }
    }
}
