/*
 * Keeps a static field filled by c7.d_2.b from SharedFactory, whose e method builds a new
 * SharedHolder. Companion has no members.
 */
package app.navigation;

public final class SharedHolder {
    public static final Companion Companion = new Companion();
    public static final c7.c_2<SharedHolder> lazyInstance = c7.d_2.b(SharedFactory.INSTANCE);

    public static final class Companion {}

    public static final class SharedFactory extends m7.i_2 implements l7.a_2 {
        public static final SharedFactory INSTANCE = new SharedFactory();

        public SharedFactory() {
            super(0);
        }

        @Override
        public final Object e() {
            return new SharedHolder();
        }
    }
}
