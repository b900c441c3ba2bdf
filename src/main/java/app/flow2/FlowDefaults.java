package app.flow2;

import app.thread.Intrinsics;

public final class FlowDefaults {

    public static final int CONCURRENCY_LEVEL = 0;

    static {
        int DEFAULT_CONCURRENCY = 16;
        // the property is read, but its value is not used
        Intrinsics.getSystemIntProperty("kotlinx.coroutines.flow.defaultConcurrency", DEFAULT_CONCURRENCY,
                1, Integer.MAX_VALUE);
    }

}
