/*
 * Base WorkManager worker: the final doWork records a wake-up stat, runs the subclass's
 * performWork on the worker thread, then logs a "BG_Worker" event with tag, source, work tags and
 * foreground state before returning the subclass's result.
 */
package com.brivatix.core.worker;

import ads3.ActivityLifecycleTracker;
import app.util2.AppContextHolder;
import logging.LogUtil;
import melnenia.StatsHelper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashMap;

public abstract class MWorker extends Worker {
    private final String workTag;
    public MWorker(@NonNull Context context, @NonNull String workTag, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // Set before doWork runs, so code that reads AppContextHolder, such as WakeUpStats's
        // static setting, has a context when it is reached.
        AppContextHolder.setContext(context);
        this.workTag = workTag;
    }

    @NonNull
    @WorkerThread
    public abstract Result performWork();


    @NonNull
    @Override
    public final Result doWork() {
        String from = getInputData().getString("from");
        WakeUpStats.reportWakeUp(getApplicationContext(), "job_scheduler", from);

        Result result = performWork();

        reportStats(getApplicationContext(), workTag, from);
        return result;
    }

    private void reportStats(Context context, String portal, String from) {
        try {
            HashMap<String, String> values = new HashMap<>();
            values.put("portal", portal);
            values.put("from", from);
            values.put("tags", getTags().toString());
            values.put("foreground", String.valueOf(!ActivityLifecycleTracker.getInstance().isAppInBackground()));
            LogUtil.logDebug("BG_Worker", values.toString());
            StatsHelper.onEvent(context, "BG_Worker", values);
        } catch (Exception ignored) {}
    }
}
