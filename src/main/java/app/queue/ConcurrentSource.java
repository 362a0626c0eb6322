package app.queue;

/**
 * Declares nothing itself; it only combines SchedulingPolicy with Qh.d_2.
 */
public interface ConcurrentSource<T> extends SchedulingPolicy<T>, Qh.d_2 {
}
