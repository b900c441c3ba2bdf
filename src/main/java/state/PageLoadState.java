package state;

/**
 * Whether a web page load is still under way. WebViewActivity keeps its progress bar showing
 * after onPageFinished while this says so.
 */
public final class PageLoadState {
    public static volatile boolean loading;

    public static boolean isLoading() {
        return loading;
    }
}
