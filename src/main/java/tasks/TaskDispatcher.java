package tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the event store's tasks one after another on its own thread. */
public class TaskDispatcher {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void dispatch(Runnable task) {
        executor.execute(task);
    }
}
