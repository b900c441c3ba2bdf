/*
 * Two small static helpers. One wraps an event type and optional values in a ConfigEvent and posts
 * it on the given EventBus. The other supplies the coroutine exception handlers as an iterator, as
 * a ServiceLoader lookup would.
 */
package app.navigation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import org.greenrobot.eventbus.EventBus;
import event.ConfigEvent;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ServiceLoaderHelper {

    public static void dispatchEvent(int eventType, HashMap<String, String> values, EventBus eventDispatcher) {
        ConfigEvent event = new ConfigEvent(eventType, values);
        eventDispatcher.post(event);
    }

    public static Iterator<CoroutineExceptionHandler> loadExceptionHandlers() {
        try {
            List<CoroutineExceptionHandler> list = Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()});
            return list.iterator();
        } catch (Throwable t) {
            // Failures come out as ServiceConfigurationError, the error type ServiceLoader itself
            // throws.
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }
}
