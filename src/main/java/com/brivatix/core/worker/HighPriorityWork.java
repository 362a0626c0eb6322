/*
 * Does the periodic background job: when online it resumes the delegate service, syncs cloud
 * config and logs a page start, then always flushes queued actions and refreshes ads if due.
 * WorkManager reaches run through performWork, while HighPriorityTask calls it directly.
 */
package com.brivatix.core.worker;

import ad.loader.CloudConfigManager;
import ads.advance.AdvanceManager;
import app.stats2.StatsManager;
import app.util2.AppContextHolder;
import app.util2.NetworkUtils;
import com.brivatix.bridge.ExServiceDelegate;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

public class HighPriorityWork extends MWorker {
    public HighPriorityWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, "HighPriority", workerParams);
    }

    private static void reportWorkerEvent(String from) {
        String portal = "worker-" + from;
        // For the "EXIT" source, used by WorkerManager's exit path, resume and config sync are
        // skipped but the page start is still logged.
        if (!TextUtils.equals(from, "EXIT")) {
            ExServiceDelegate.onResume(AppContextHolder.getContext());
            CloudConfigManager.getInstance().syncInBackground(portal);
        }
        StatsManager.onPageStart(AppContextHolder.getContext(), portal);
    }

    private static void runWork(String from) {
        ExServiceDelegate.flushActions();

        String portal = "worker-" + from;
        AdvanceManager.getRefresher().getIntervalMinutes();
        AdvanceManager.getRefresher().refreshIfDue(portal, false);
    }

    public static void run(Context context, String from) {
        Pair<Boolean, Boolean> networkState = NetworkUtils.getConnectivityState(context);
        // Either connectivity flag being true counts as online; runWork below runs either way.
        if (networkState.first || networkState.second) {
            reportWorkerEvent(from);
        }

        runWork(from);
    }

    @NonNull
    @Override
    public Result performWork() {
        try {
            String from = getInputData().getString("from");
            run(getApplicationContext(), from);
        } catch (Exception ignored) {
        }
        // Exceptions are swallowed and success is returned, so WorkManager never retries; a
        // missing "from" yields portal "worker-null".
        return Result.success();
    }
}
