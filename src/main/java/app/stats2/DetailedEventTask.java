/*
 * Background task that hands an event, its label and extras to every enabled listener of the
 * StatsManager singleton when run, then logs that it finished.
 */
package app.stats2;

import ads3.BackgroundTask;

import android.content.Context;

import java.util.HashMap;

import logging.LogUtil;

class DetailedEventTask extends BackgroundTask {

    final Context context;
    final String eventName;
    final String label;
    final HashMap extras;

    DetailedEventTask(
            String category,
            Context context,
            String eventName,
            String label,
            HashMap extras) {

        super(category);
        this.context = context;
        this.eventName = eventName;
        this.label = label;
        this.extras = extras;
    }

    @Override
    public void execute() {

        // The listener list is read when the task runs, not when it was queued, so a list that
        // getInstance rebuilt in between is the one used.
        for (StatsListener l : StatsManager.getInstance().listeners) {
            if (l.isEnabled()) {
                l.onEvent(context, eventName, label, extras);
            }
        }

        LogUtil.logDebug("MelneNia", "#onEvent(): Finish ->" + eventName);
    }
}
