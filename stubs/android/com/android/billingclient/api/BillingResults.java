/*
 * Stand-in for Play Billing's internal holder of prebuilt BillingResult answers (the library is not
 * served on Maven Central): only the ones the app's inlined client code returns.
 */
package com.android.billingclient.api;

public final class BillingResults {
    public static final BillingResult OK = make(0, "");
    public static final BillingResult BILLING_UNAVAILABLE = make(3, "Billing service unavailable on device.");
    public static final BillingResult SERVICE_DISCONNECTED = make(-1, "Service connection is disconnected.");
    public static final BillingResult CLIENT_CONNECTING = make(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult FEATURE_NOT_SUPPORTED = make(-2, "Client does not support acknowledging purchases.");
    public static final BillingResult PRODUCT_DETAILS_NOT_SUPPORTED = make(-2, "Client does not support ProductDetails.");
    public static final BillingResult INVALID_PRODUCT_TYPE = make(5, "Invalid product type.");
    public static final BillingResult INVALID_PURCHASE_TOKEN = make(5, "Invalid purchase token.");
    public static final BillingResult USER_CANCELED = make(1, "User canceled.");
    public static final BillingResult ITEM_UNAVAILABLE = make(4, "Item is not available for purchase.");
    public static final BillingResult INTERNAL_ERROR = make(6, "An internal error occurred.");

    private static BillingResult make(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }
}
