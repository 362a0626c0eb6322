/*
 * Process-wide singleton that routes BackgroundTask objects to one of four executors chosen by
 * mode constant. Each HandlerTask is first given a Handler on the main looper, so its completion
 * is posted to the main thread.
 */
package ads3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    public static final int MODE_DEFAULT = 2;
    public static final int MODE_PARALLEL = 4;
    public static final int MODE_SERIAL = 6;
    public static final int MODE_SINGLE = 8;
    private static TaskExecutor instance;
    private ExecutorService defaultExecutor = null;
    private ExecutorService parallelExecutor = null;
    private Handler mainHandler;
    private ExecutorService serialExecutor = null;
    private ExecutorService singleExecutor = null;

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    private TaskExecutor() {
        // The default and parallel executors are both unbounded cached pools made up front, while
        // the two single-thread executors are made on first use.
        defaultExecutor = Executors.newCachedThreadPool();
        parallelExecutor = Executors.newCachedThreadPool();
        mainHandler = new LooperHandler(this, Looper.getMainLooper());
    }

    public void submit(BackgroundTask task) {
        submit(task, 2);
    }

    public void submit(BackgroundTask task, int mode) {
        ExecutorService executor;
        // Any mode other than 4, 6 or 8, including MODE_DEFAULT, falls through to defaultExecutor.
        switch (mode) {
            case 4:
                executor = parallelExecutor;
                break;
            // Serial and single modes each run tasks one at a time in submission order, on two
            // separate threads.
            case 6:
                if (serialExecutor == null) {
                    serialExecutor = Executors.newSingleThreadExecutor();
                }
                executor = serialExecutor;
                break;
            case 8:
                if (singleExecutor == null) {
                    singleExecutor = Executors.newSingleThreadExecutor();
                }
                executor = singleExecutor;
                break;
            default:
                executor = defaultExecutor;
                break;
        }
        submit(task, executor);
    }

    public void submit(BackgroundTask task, ExecutorService executor) {
        // With a null executor the task is simply not run.
        if (executor != null) {
            if (task instanceof BackgroundTask.HandlerTask) {
                ((BackgroundTask.HandlerTask) task).attachHandler(mainHandler);
            }
            executor.execute(task);
        }
    }

}
