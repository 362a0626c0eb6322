package app.queue;

/**
 * Declares nothing itself; it only combines SchedulingPolicy with Pf.c_2.
 */
public interface SchedulableSource<T> extends SchedulingPolicy<T>, Pf.c_2 {
}
