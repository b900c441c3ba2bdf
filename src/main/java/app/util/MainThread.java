package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler that runs posted work on the main thread.
 */
public final class MainThread {

    public static final Handler handler = new Handler(Looper.getMainLooper());
}
