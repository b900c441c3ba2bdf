/*
 * Pairs a subscriber object with one of its subscriber methods. Equality means the same subscriber
 * instance and an equal method entry. The pair starts active.
 */
package eventbus;

public final class Subscription {
    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;

    /**
     * Volatile so a change made on one thread is seen by threads that deliver events.
     */
    public volatile boolean active;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        this.active = true;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        if (!(other instanceof Subscription)) {
            return false;
        }
        Subscription subscription = (Subscription) other;
        // Subscribers are compared by identity, so two equal-but-distinct subscriber objects give
        // different subscriptions.
        if (this.subscriber == subscription.subscriber && this.subscriberMethod.equals(subscription.subscriberMethod)) {
            result = true;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Combines the reflected method's hash with the subscriber's own hash.
        return this.subscriberMethod.method.hashCode() + this.subscriber.hashCode();
    }
}
