package app.stats2;

import ads3.BackgroundTask;

import android.content.Context;

import java.util.HashMap;

import logging.LogUtil;

/**
 * Background task that delivers an event only to enabled listeners that are instances of a given
 * class, then logs completion.
 */
class SpecialEventTask extends BackgroundTask {

    final Class listenerClass;
    final Context context;
    final String eventName;
    final HashMap extras;

    SpecialEventTask(
            String category,
            Class listenerClass,
            Context context,
            String eventName,
            HashMap extras) {

        super(category);
        this.listenerClass = listenerClass;
        this.context = context;
        this.eventName = eventName;
        this.extras = extras;
    }

    @Override
    public void execute() {

        // only enabled listeners of the given class receive the event
        for (StatsListener l : StatsManager.getInstance().listeners) {
            // isInstance also matches subclasses, so passing StatsListener.class reaches every
            // enabled listener, while a class that no listener belongs to makes the task deliver
            // nothing.
            if (!l.isEnabled() || !listenerClass.isInstance(l)) {
                continue;
            }
            l.onEvent(context, eventName, extras);
        }

        LogUtil.logDebug("MelneNia", "#onSpecialEvent(): Finish ->" + eventName);
    }
}
