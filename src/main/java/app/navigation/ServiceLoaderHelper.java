package app.navigation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import app.bus.EventDispatcher;
import app.event.ConfigEvent;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import app.eventloop.y_2;

/**
 * Each get() here builds a fresh result; only the helper methods are shared.
 */
public final class ServiceLoaderHelper {

    /**
     * values may be null, as on restore where event 10 carries none.
     */
    public static void dispatchEvent(int eventType, HashMap<String, String> values, EventDispatcher eventDispatcher) {
        ConfigEvent event = new ConfigEvent(eventType, values);
        eventDispatcher.post(event);
    }

    /**
     * Returns a one-element iterator; any failure while building it is rethrown as
     * ServiceConfigurationError with the original as cause.
     */
    public static Iterator<y_2> loadExceptionHandlers() {
        try {
            List<y_2> list = Arrays.asList(new y_2[]{new AndroidExceptionPreHandler()});
            return list.iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }
}
