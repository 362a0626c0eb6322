/*
 * Stamps the current time under the given key in the "background_worker" storage, the same store
 * WorkerBalancer.isIntervalElapsed reads to decide whether an interval has passed.
 */
package com.brivatix.core.worker;

import ads3.BackgroundTask;
import app.util2.AppStorage;

import android.content.Context;

class BackgroundReportTask extends BackgroundTask {

    final Context context;
    final String key;

    BackgroundReportTask(String tag, Context context, String key) {
        super(tag);
        this.context = context;
        this.key = key;
    }

    @Override
    public void execute() {
        new AppStorage(context.getApplicationContext(), "background_worker").putLong(key, System.currentTimeMillis());
    }
}
