package app.queue;

/**
 * Declares nothing itself; it only combines SchedulingPolicy with Disposable.
 */
public interface SchedulableSource<T> extends SchedulingPolicy<T>, io.reactivex.disposables.Disposable {
}
