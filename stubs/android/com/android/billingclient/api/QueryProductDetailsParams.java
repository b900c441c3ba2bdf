/*
 * Stand-in for Play Billing's QueryProductDetailsParams (com.android.billingclient:billing is not served on Maven
 * Central): only the members the app calls. The products (id and type) whose details are asked for; the builders' fields are what the caller's inlined build() checks.
 */
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
    public final List<Product> productList;

    public QueryProductDetailsParams(Builder builder) {
        this.productList = builder.productList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public List<Product> productList;
    }

    public static final class Product {
        public final String productId;
        public final String productType;

        public Product(Builder builder) {
            this.productId = builder.productId;
            this.productType = builder.productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            public String productId;
            public String productType;
        }
    }
}
