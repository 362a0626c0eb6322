/*
 * Runs a one-shot delayed task that emits 0L and then completes. TimerObserver serves both as the
 * downstream's handle and as the scheduled Runnable. It keeps the scheduler's handle in its atomic
 * reference, so dispose can reach the pending task.
 */
package operators;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Emits a single 0L after the given delay, then completes. */
public final class TimerObservable extends reactive.EventStream<Long> {
    final long delay;
    final TimeUnit unit;
    final reactive.TaskScheduler scheduler;

    public TimerObservable(long delay, TimeUnit unit, reactive.TaskScheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(reactive.Receiver<? super Long> observer) {
        TimerObserver ts = new TimerObserver(observer);
        // The handle reaches the downstream before the task is scheduled, so even a zero delay
        // cannot emit before onSubscribe.
        observer.onSubscribe(ts);
        ts.setResource(scheduler.scheduleDelayed(ts, delay, unit));
    }

    static final class TimerObserver extends AtomicReference<disposal.Handle>
        implements disposal.Handle, Runnable {
        private static final long serialVersionUID = -2809475196591179431L;

        final reactive.Receiver<? super Long> downstream;

        TimerObserver(reactive.Receiver<? super Long> observer) {
            this.downstream = observer;
        }

        @Override
        public boolean isDisposed() {
            return get() == disposalutil.HandleHelper.DISPOSED;
        }

        @Override
        public void dispose() {
            disposalutil.HandleHelper.dispose(this);
        }

        public void setResource(disposal.Handle d) {
            disposalutil.HandleHelper.attach(this, d);
        }

        @Override
        public void run() {
            // A dispose before the delay ends suppresses both the emission and the completion.
            if (!isDisposed()) {
                downstream.onNext(0L);
                // Replaces the scheduler's handle with the empty handle before completing,
                // dropping the reference to the finished task.
                lazySet(disposalutil.EmptyHandle.INSTANCE);
                downstream.onComplete();
            }
        }
    }
}
