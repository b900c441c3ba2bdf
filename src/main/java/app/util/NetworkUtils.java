package app.util;

/**
 * Whether the device has a connected network (ErrorObserver's "bad network" toast, the empty
 * views' texts).
 */
public final class NetworkUtils {
    public static boolean isConnected() {
        return com.blankj.utilcode.util.NetworkUtils.isConnected();
    }

    /**
     * Same answer as isConnected: a connected network counts as available.
     */
    public static boolean isAvailable() {
        return isConnected();
    }
}
