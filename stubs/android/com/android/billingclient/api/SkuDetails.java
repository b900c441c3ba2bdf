/*
 * Stand-in for Google Play Billing's SkuDetails (the billing library is not served by Maven
 * Central and Play Billing cannot run here). Only the members the app calls are written; the
 * model beans (OrderBean, PlanBean) only hold a reference to it.
 */
package com.android.billingclient.api;

public class SkuDetails {
}
