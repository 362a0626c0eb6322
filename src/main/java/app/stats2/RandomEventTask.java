/*
 * Background task queued by StatsManager's sampled path; when run it passes the event and extras,
 * without a label, to every enabled listener and logs completion.
 */
package app.stats2;

import ads3.BackgroundTask;

import android.content.Context;

import java.util.HashMap;

import logging.LogUtil;

class RandomEventTask extends BackgroundTask {

    final Context context;
    final String eventName;
    final HashMap extras;

    RandomEventTask(
            String category,
            Context context,
            String eventName,
            HashMap extras) {

        super(category);
        this.context = context;
        this.eventName = eventName;
        this.extras = extras;
    }

    @Override
    public void execute() {

        for (StatsListener l : StatsManager.getInstance().listeners) {
            if (l.isEnabled()) {
                // Sampling already happened before this task was submitted, so each run delivers
                // to all enabled listeners.
                l.onEvent(context, eventName, extras);
            }
        }

        LogUtil.logDebug("MelneNia", "#onRandomEvent(): Finish ->" + eventName);
    }
}
