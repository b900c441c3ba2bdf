package app.dispatch;

import app.callback.DetailsCallback;
import app.navigation.PurchaseAckAction;

import java.util.ArrayList;

import viewer.ForwardingCallback;

/**
 * Run when a billing request got no answer in time: its listener gets the timeout result
 * (Responses.response). kind 0: the acknowledge action; 1: the product details callback, with an
 * empty list; 2: the purchases callback, with an empty list.
 */
public final class TimeoutRunnable implements Runnable {
    public final Object listener;
    public final int kind;

    public TimeoutRunnable(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((PurchaseAckAction) listener).handleResult(Responses.response);
                break;
            case 1:
                ((DetailsCallback) listener).deliver(Responses.response, new ArrayList<>());
                break;
            default:
                ((ForwardingCallback) listener).submitItems(Responses.response, new ArrayList<>());
                break;
        }
    }
}
