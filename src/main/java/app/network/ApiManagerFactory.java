/*
 * Initializer for ApiManager.instance. Each invoke builds a new ApiManager, but the lazy holder
 * calls it only once.
 */
package app.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApiManagerFactory extends Lambda implements Function0 {
    public static final ApiManagerFactory INSTANCE = new ApiManagerFactory();

    @Override
    public final Object invoke() {
        return new ApiManager();
    }

    public ApiManagerFactory() {
        super(0);
    }
}
