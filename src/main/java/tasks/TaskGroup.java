package tasks;

/** Counts tasks in flight: enter() before one starts, leave() when it ends; notifyWhenDone runs once all have left. */
public class TaskGroup {

    private int pending;
    private Runnable whenDone;

    public synchronized void enter() {
        pending++;
    }

    public void leave() {
        Runnable run = null;
        synchronized (this) {
            if (pending > 0) {
                pending--;
            }
            if (pending == 0 && whenDone != null) {
                run = whenDone;
                whenDone = null;
            }
        }
        if (run != null) {
            run.run();
        }
    }

    public void notifyWhenDone(Runnable task) {
        synchronized (this) {
            if (pending > 0) {
                whenDone = task;
                return;
            }
        }
        task.run();
    }
}
