/*
 * Holds two objects. The `BillingResult` constructor stores the list as `first` and the billing
 * result as `second`, the reverse of its parameter order.
 */
package app.callback;

import java.util.List;

import com.android.billingclient.api.BillingResult;

public final class Pair {
    public final Object first;
    public final Object second;

    public Pair(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }

    public Pair(final BillingResult dispatcher, final List list) {
        this.first = list;
        this.second = dispatcher;
    }
}
