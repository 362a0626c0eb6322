/*
 * Throttles work by timestamp: isIntervalElapsed compares now with the time last stored under a
 * key, and reportResult stores a new time through BackgroundReportTask on TaskExecutor.
 */
package com.brivatix.core.worker;

import ads3.TaskExecutor;
import app.util2.AppContextHolder;
import app.util2.AppStorage;

import android.content.Context;
import android.text.TextUtils;

public class WorkerBalancer {
    /**
     * @param interval UseMillis
     */
    public static boolean isIntervalElapsed(Context context, String key, long interval) {
        if (context == null) {
            context = AppContextHolder.getContext();
        }

        boolean canDo = false;
        if (context != null && !TextUtils.isEmpty(key)) {
            long now = System.currentTimeMillis();
            AppStorage storage = null;
            try {
                storage = new AppStorage(context, "background_worker");
            } catch (Exception ignored) {
            }

            if (storage == null) {
                // A storage failure counts as not elapsed, so callers skip the work.
                return false;
            }

            long time = storage.getLong(key, -1L);
            // No stamp means never run, and abs also passes a stamp lying far in the future.
            // Example: interval 1800000 and a stamp 600000 ms old gives false.
            if (time == -1L || Math.abs(now - time) > interval) {
                canDo = true;
            }
        }
        return canDo;
    }

    public static void reportResult(Context context, String key) {
        TaskExecutor.getInstance().submit(new BackgroundReportTask("WorkerBalancer$reportResult", context, key));
    }
}
