/*
 * Wraps a downstream Observer so that concurrent onNext, onError and onComplete calls reach it one
 * at a time and in order. Whichever thread finds emitting false becomes the emitter and delivers
 * directly. Threads arriving meanwhile append their events to queue, which the emitter replays in
 * drainQueue before clearing emitting. done blocks new events once a terminal one is accepted, and
 * dispose and isDisposed forward to the upstream set in onSubscribe.
 */
package observers.serial;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;

/**
 * Serializes access to the other Observer's methods.
 * <p>All onXXX methods are thread-safe and non-overlapping.
 *
 * @param <T> the value type
 */
public final class SerialObserver<T> implements Observer<T>, Disposable {

    final Observer<? super T> downstream;

    /**
     * When true, a queued error goes after the values already queued; when false, it overwrites
     * the queue head so it is delivered before them.
     */
    final boolean delayError;

    /**
     * Chunk size for the queue, which links further chunks as it grows.
     */
    static final int QUEUE_CAPACITY = 4;

    Disposable upstream;

    /**
     * Guarded by this monitor; true while one thread owns delivery to downstream.
     */
    boolean emitting;



    /**
     * Volatile so the unlocked fast-path checks see it; each check is repeated under the lock
     * before acting.
     */
    volatile boolean done;

    /**
     * Created lazily, only when an event arrives during emission; null means nothing is pending.
     */
    AppendOnlyLinkedArrayList<Object> queue;

    public SerialObserver(@NonNull Observer<? super T> downstream) {
        this(downstream, false);
    }

    public SerialObserver(@NonNull Observer<? super T> downstream, boolean delayError) {
        this.downstream = downstream;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // validate rejects a second subscription by disposing the new one, so upstream is set
        // once.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            // Downstream receives this wrapper, so its dispose calls route to upstream.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(@NonNull final T t) {
        if (done) {
            return;
        }
        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Another thread is delivering, so the value is queued for that thread to replay, and
            // this call returns at once.
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(QUEUE_CAPACITY);
                    queue = q;
                }
                NotificationLite.next(t);
                q.add(t);
                return;
            }
            emitting = true;
        }

        // Delivered outside the lock so downstream code never runs while holding this monitor.
        downstream.onNext(t);

        // Replays anything queued in the meantime; drainQueue is what clears emitting.
        drainQueue();
    }

    @Override
    public void onError(@NonNull final Throwable t) {
        // After termination an error cannot go downstream, so it goes to the global RxJavaPlugins
        // handler.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                // The error is queued for the current emitter, and done is set so later events are
                // dropped.
                if (emitting) {
                    done = true;
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<Object>(QUEUE_CAPACITY);
                        queue = q;
                    }
                    Object error = NotificationLite.error(t);
                    if (delayError) {
                        q.add(error);
                    } else {
                        q.setFirst(error);
                    }
                    return;
                }
                done = true;
                emitting = true;
                reportError = false;
            }
        }

        // True only if done became set between the unlocked check and acquiring the lock.
        if (reportError) {
            RxJavaPlugins.onError(t);
        } else {
            downstream.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(QUEUE_CAPACITY);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            done = true;
            emitting = true;
        }

        // No drain follows, because after a terminal event nothing more is delivered.
        downstream.onComplete();
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    // Replays queued notifications until the queue is empty or a terminal event was delivered.
    void drainQueue() {
        // Each pass takes the whole pending queue under the lock and replays it outside the lock.
        // emitting is cleared only under the lock when no queue exists, so an event queued
        // concurrently is never left behind.
        for (; ; ) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // accept returns true once it delivers an error or completion; emission then ends with
            // emitting still true, so no later event reaches downstream.
            if (q.accept(downstream)) {
                return;
            }
        }
    }
}
