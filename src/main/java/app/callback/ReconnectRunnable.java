package app.callback;

import app.navigation.BillingManager;

/**
 * Posted on the main thread after the billing service disconnected (kind 2): tries to connect
 * again. startConnection itself returns early when the client is ready or reconnecting is off.
 */
public final class ReconnectRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ReconnectRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((BillingManager) target).startConnection();
    }
}
