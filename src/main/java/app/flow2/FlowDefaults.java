package app.flow2;

import kotlinx.coroutines.internal.SystemPropsKt;

public final class FlowDefaults {

    public static final int CONCURRENCY_LEVEL = 0;

    static {
        int DEFAULT_CONCURRENCY = 16;
        // the property is read, but its value is not used
        SystemPropsKt.systemProp("kotlinx.coroutines.flow.defaultConcurrency", DEFAULT_CONCURRENCY,
                1, Integer.MAX_VALUE);
    }

}
