package app.navigation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SharedHolder {
    public static final Companion Companion = new Companion();
    /**
     * SharedFactory.e() returns a new SharedHolder on every call, so sharing one instance depends
     * on reading this field.
     */
    public static final Lazy<SharedHolder> lazyInstance = LazyKt.lazy(SharedFactory.INSTANCE);

    public static final class Companion {}

    public static final class SharedFactory extends Lambda implements Function0 {
        public static final SharedFactory INSTANCE = new SharedFactory();

        public SharedFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new SharedHolder();
        }
    }
}
