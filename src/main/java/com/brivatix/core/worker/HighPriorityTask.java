/*
 * Runs HighPriorityWork.run on TaskExecutor, the direct path WorkerManager takes when periodic
 * WorkManager scheduling is switched off or unavailable.
 */
package com.brivatix.core.worker;

import ads3.BackgroundTask;

import android.content.Context;

class HighPriorityTask extends BackgroundTask {

    final Context context;
    final String from;

    HighPriorityTask(Context context, String from) {
        this.context = context;
        this.from = from;
    }


    @Override
    public void execute() throws Exception {
        HighPriorityWork.run(context, from);
    }
}
