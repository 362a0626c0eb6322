package app.queue;

/**
 * Declares nothing itself; it only combines SchedulingPolicy with Subscription.
 */
public interface ConcurrentSource<T> extends SchedulingPolicy<T>, org.reactivestreams.Subscription {
}
