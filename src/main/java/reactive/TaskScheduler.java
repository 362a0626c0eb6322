package reactive;

import java.util.concurrent.TimeUnit;

import disposal.Handle;

/** Runs tasks after a delay. */
public abstract class TaskScheduler {
    public abstract Handle scheduleDelayed(Runnable run, long delay, TimeUnit unit);
}
