package app.init;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import ads3.ActivityLifecycleTracker;
import ads3.InitHelper;
import ads3.TaskExecutor;
import logging.LogUtil;

/**
 * The SDK's init proxy: at start it hooks the first-activity and exit callbacks into the lifecycle
 * tracker and queues the start tasks (caps, bidding, play-store check, error texts, launch sdk,
 * bidder token); once those ran, postInit starts the mediation adapters.
 */
public class AdapterClassMap {

    private static final String TAG = "InitProxy";
    private static final AtomicBoolean started = new AtomicBoolean(false);

    public static void init(Context context) {
        if (!started.compareAndSet(false, true)) return;
        LogUtil.logInfo(TAG, "#init");
        ActivityLifecycleTracker.getInstance().addInitListener(new ActivityCallback());
        TaskExecutor executor = TaskExecutor.getInstance();
        executor.submit(new PlayStoreCheckTask());
        executor.submit(new ErrorCodeTask());
        executor.submit(new ContextTask(context));
        executor.submit(new BidderTokenTask("BidderToken", context));
        executor.submit(new InitTask());
    }

    public static boolean isEnabled() {
        return started.get();
    }

    /** Runs after the start tasks: the mediation adapters are initialized. */
    public static void postInit(Context context) {
        InitHelper.initialize(context);
    }

    public static void onExit() {
        LogUtil.logInfo(TAG, "#onExit");
    }
}
