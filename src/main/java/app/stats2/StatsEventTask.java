package app.stats2;

import ads3.BackgroundTask;

import android.content.Context;

import java.util.HashMap;

import logging.LogUtil;

/**
 * Background task behind StatsManager's label-less sendEvent; when run it calls the two-argument
 * onEvent of each enabled listener and then logs completion.
 */
class StatsEventTask extends BackgroundTask {

    final Context context;
    final String eventName;
    final HashMap extras;

    StatsEventTask(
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

        // That onEvent is abstract in StatsListener, so every listener has to handle this call.
        for (StatsListener l : StatsManager.getInstance().listeners) {
            if (l.isEnabled()) {
                l.onEvent(context, eventName, extras);
            }
        }

        LogUtil.logDebug("MelneNia", "#onEvent(): Finish ->" + eventName);
    }
}
