/*
 * Decides how HighPriorityWork runs: directly on TaskExecutor or as the unique periodic
 * WorkManager job "HighWork", through a foreground entry (enqueueWork) and an exit entry
 * (enqueueExitWork). Each entry checks a Settings2 off switch, then a WorkerBalancer throttle,
 * then initializes WorkManager once with IoThreadPool, stamps the throttle key and enqueues. Both
 * entries share the name "HighWork" with REPLACE, so the last one enqueued sets the period and
 * "from" input. Both off switches default to true when unset, so by default work runs directly and
 * any "HighWork" job is cancelled.
 */
package com.brivatix.core.worker;

import ads3.TaskExecutor;
import app.util2.AppContextHolder;
import app.util2.Settings2;
import logging.LogUtil;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class WorkerManager {
    /**
     * Set after the first initialization attempt whether it succeeded or not; getWorkManager's
     * null fallback covers the failure case.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    private static long getForegroundInterval() {
        // Defaults are 30 minutes for foreground and 2 hours for exit scheduling, in milliseconds.
        return Settings2.getLong(AppContextHolder.getContext(), "worker_interval_fore", 1800000L);
    }

    private static long getBackgroundInterval() {
        return Settings2.getLong(AppContextHolder.getContext(), "worker_interval_back", 7200000L);
    }

    private static boolean isOffForeground() {
        return Settings2.getBoolean(AppContextHolder.getContext(), "off_worker_fore", true);
    }

    private static boolean isOffBackground() {
        return Settings2.getBoolean(AppContextHolder.getContext(), "off_worker_back", true);
    }

    private static void cancelWorkByTag(Context context, String tag) {
        WorkManager wmInstance = getWorkManager(context);
        if (wmInstance != null) {
            LogUtil.logDebug("WorkerManager", "#cancelExistWorkByTag  " + tag);
            // Both entries tag their request "HighWork", so this cancels whichever periodic job is
            // active.
            wmInstance.cancelAllWorkByTag(tag);
        }
    }

    private static void executeAsTask(Context context, String from) {
        LogUtil.logDebug("WorkerManager", "#executeAsTask  " + from);
        TaskExecutor.getInstance().submit(new HighPriorityTask(context, from));
    }

    @Nullable
    private static WorkManager getWorkManager(Context context) {
        try {
            // Returns null when getInstance throws, for instance after a failed initialization,
            // letting callers fall back to direct execution.
            return WorkManager.getInstance(context);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * The callback always runs synchronously, either at once or from finally, so callers return
     * right after and the callback re-enters their entry method.
     */
    private static void initWorkManager(Context context, InitCallback2 callback) {
        LogUtil.logDebug("WorkerManager", "#initWorkManager " + initialized);
        if (initialized.get()) {
            callback.onInitComplete();
            return;
        }
        try {
            Executor executor = new IoThreadPool();
            Configuration.Builder builder = new Configuration.Builder();
            builder.setExecutor(executor).setTaskExecutor(executor);
            // Keeps the JobScheduler job ids WorkManager assigns within 10000 to 20000.
            builder.setJobSchedulerJobIdRange(10000, 20000);
            // WorkManager.initialize throws if WorkManager is already initialized; that is logged
            // and the flag is still set.
            WorkManager.initialize(context, builder.build());
        } catch (Exception e) {
            LogUtil.logDebug("WorkerManager", "#initWorkManager " + e);
        } finally {
            // 只尝试一次
            initialized.set(true);
            callback.onInitComplete();
        }
    }

    //// Foreground Section

    private static void scheduleForeground(Context context, String from) {
        enqueueWork(context, from);
    }

    public static void enqueueWork(Context context, String from) {
        LogUtil.logDebug("WorkerManager", "#doWorker " + from);
        boolean off = isOffForeground();
        if (off) {
            LogUtil.logDebug("WorkerManager", "#doWorker isOffFore ");
            cancelWorkByTag(context, "HighWork");
            executeAsTask(context, from);
            return;
        }

        long duration = getForegroundInterval();
        // The throttle uses the same period as the request: with 1800000 ms, calls within 30
        // minutes of the last enqueue return here and leave the scheduled job untouched.
        if (!WorkerBalancer.isIntervalElapsed(context, "high_priority_time", duration)) {
            LogUtil.logDebug("WorkerManager", "#doWorker WorkManager " + from + " cannot");
            return;
        }

        if (!initialized.get()) {
            // The callback re-enters enqueueWork. The interval check runs again, and initialized
            // is now true, so it does not recurse further.
            initWorkManager(context, () -> scheduleForeground(context, from));
            return;
        }

        LogUtil.logDebug("WorkerManager", "#doWorker WorkManager " + from);
        // The stamp is written only after initialization, so the re-entered call from the init
        // callback still passes the check above.
        WorkerBalancer.reportResult(context, "high_priority_time");

        WorkManager wmInstance = getWorkManager(context);
        if (wmInstance == null) {
            // 回退为直接执行
            LogUtil.logDebug("WorkerManager", "#doWorker wmInstance is null");
            executeAsTask(context, from);
            return;
        }

        // WorkManager raises periods below its 15-minute minimum to that minimum, so a smaller
        // setting still runs at most every 15 minutes.
        wmInstance.enqueueUniquePeriodicWork(
                "HighWork",
                ExistingPeriodicWorkPolicy.REPLACE,
                new PeriodicWorkRequest.Builder(HighPriorityWork.class, duration, TimeUnit.MILLISECONDS)
                        .addTag("HighWork")
                        .setInputData(new Data.Builder().putString("from", from).build())
                        .build());
    }

    interface InitCallback2 {
        void onInitComplete();
    }

    private static void runExitWork(Context context, String from) {
        enqueueExitWork(context, from);
    }

    /**
     * synchronized covers only exit calls. enqueueWork can still run concurrently with it.
     */
    public static synchronized void enqueueExitWork(Context context, String from) {
        LogUtil.logDebug("WorkerManager", "#doWorker " + "EXIT");
        if (isOffBackground()) {
            LogUtil.logDebug("WorkerManager", "#doWorker isOffBackWorker ");
            cancelWorkByTag(context, "HighWork");
            executeAsTask(context, "EXIT");
            return;
        }

        // Exit scheduling is throttled to once per 20 seconds, using a stamp separate from the
        // foreground one.
        if (!WorkerBalancer.isIntervalElapsed(context, "ExitWork", 20000L)) {
            LogUtil.logDebug("WorkerManager", "#doWorker WorkManager " + "EXIT" + " cannot");
            return;
        }

        if (!initialized.get()) {
            // The callback re-enters enqueueExitWork on the same thread; the method's lock is
            // reentrant, so this does not deadlock.
            initWorkManager(context, () -> runExitWork(context, "EXIT"));
            return;
        }

        LogUtil.logDebug("WorkerManager", "#doWorker WorkManager " + "EXIT");
        WorkerBalancer.reportResult(context, "ExitWork");

        WorkManager wmInstance = getWorkManager(context);
        if (wmInstance == null) {
            // 回退为直接执行
            LogUtil.logDebug("WorkerManager", "#doWorker wmInstance is null");
            executeAsTask(context, "EXIT");
            return;
        }
        long duration = getBackgroundInterval();
        // Runs as "EXIT", so HighPriorityWork skips resume and config sync; REPLACE swaps out any
        // foreground schedule for the background period.
        wmInstance.enqueueUniquePeriodicWork(
                "HighWork",
                ExistingPeriodicWorkPolicy.REPLACE,
                new PeriodicWorkRequest.Builder(HighPriorityWork.class, duration, TimeUnit.MILLISECONDS)
                        .addTag("HighWork")
                        .setInputData(new Data.Builder().putString("from", "EXIT").build())
                        .build());
    }

}
