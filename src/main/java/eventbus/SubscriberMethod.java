package eventbus;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

/**
 * One subscriber method found by SubscriberMethodFinder, with its event type and the options of
 * its Subscribe annotation (EventBus' SubscriberMethod, with the fields readable here).
 */
public final class SubscriberMethod {
    public final Method method;
    public final Class<?> eventType;
    public final ThreadMode threadMode;
    public final int priority;
    public final boolean sticky;

    public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.eventType = eventType;
        this.threadMode = threadMode;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Two entries are equal when they name the same method for the same event type.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SubscriberMethod)) {
            return false;
        }
        SubscriberMethod that = (SubscriberMethod) other;
        return this.method.equals(that.method) && this.eventType == that.eventType;
    }

    @Override
    public final int hashCode() {
        return this.method.hashCode();
    }
}
