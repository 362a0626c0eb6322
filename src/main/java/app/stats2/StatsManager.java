/*
 * Routes statistics events from app code to the listeners of a lazily built singleton. Each send
 * method wraps its arguments in a BackgroundTask and submits it to the TaskExecutor under the
 * "stats" category, so delivery happens when the executor runs the task. flushAll and onPageStart
 * instead walk the listeners on the calling thread. The singleton starts with one
 * DefaultStatsListener and rebuilds it whenever the list is found null or empty.
 */
package app.stats2;

import ads3.TaskExecutor;

import app.util2.AppContextHolder;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.LogUtil;

import melnenia.StatsHelper;

/**
 * <p>统计行为管理器。</p>
 *
 */
public class StatsManager {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile StatsManager instance;

    /**
     * Package-private so the event tasks can iterate it; this class only replaces the whole list,
     * never edits it in place.
     */
    List<StatsListener> listeners = null;

    private StatsManager(List<StatsListener> l) {
        this.listeners = l;
    }

    /**
     * Creates the manager with the default listener on first use, and sets up the
     * default listener again when the listener list is empty and a context is available.
     */
    static StatsManager getInstance() {

        // The unlocked check skips synchronising on most calls; the second check inside the lock
        // stops two threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (StatsManager.class) {
                if (instance == null) {
                    LogUtil.logVerbose("MelneNia", "MelneNia initialized");
                    List<StatsListener> listeners = new ArrayList<StatsListener>();

                    // Arguments are context, a null channel id, then debug and enabled both true;
                    // enabled true is what lets the tasks deliver to it.
                    DefaultStatsListener defaultListener = new DefaultStatsListener(
                            AppContextHolder.getContext(),
                            null,
                            true,
                            true);

                    DefaultStatsListener.register(defaultListener);
                    listeners.add(defaultListener);

                    instance = new StatsManager(listeners);
                }
            }
        }

        // If the list is null or empty, a new default listener is built, but only when an
        // application context exists; without one the current list is returned as it is.
        if (instance.listeners == null || instance.listeners.size() == 0) {
            if (AppContextHolder.getContext() != null) {
                List<StatsListener> listeners = new ArrayList<StatsListener>();
                DefaultStatsListener defaultListener = new DefaultStatsListener(AppContextHolder.getContext(), null, true, true);
                DefaultStatsListener.register(defaultListener);
                listeners.add(defaultListener);

                synchronized (StatsManager.class) {
                    instance.listeners = listeners;
                }

            }
        }

        return instance;
    }

    private static boolean rollWithin(int nums, int upTo) {
        return StatsHelper.rollWithin(nums, upTo);
    }

    public static void sendSampledEvent(
            Context context,
            String eventId,
            HashMap<String, String> map,
            int times) {

        // Calls the sampler with a lucky value of 1; for example sendRandomEvent passes 10, so
        // rollWithin(1, 10) decides whether the event is sent.
        sendSampledEvent(context, eventId, map, 1, times);
    }

    private static void sendSampledEvent(
            Context context,
            String eventId,
            HashMap<String, String> map,
            int lucky,
            int nums) {

        // When rollWithin returns false the event is dropped and no task is submitted.
        if (rollWithin(lucky, nums)) {

            TaskExecutor.getInstance().submit(new RandomEventTask(
                    "stats",
                    context,
                    eventId,
                    map
            ), 8);
        }

    }

    /**
     * detailed statistics logging.
     * @param context
     * @param eventId
     * @param label
     * @param args
     */
    public static void sendEvent(Context context, String eventId, String label, HashMap<String, String> args) {

        // Only this path carries a label, reaching the four-argument onEvent, which
        // DefaultStatsListener overrides and the StatsListener base leaves blank.
        TaskExecutor.getInstance().submit(new DetailedEventTask(
                "stats",
                context,
                eventId,
                label,
                args
        ), 8);
    }

    public static void sendSpecialEvent(Context context, String eventId, HashMap<String, String> map, Class<?> specialListenerClass) {

        // The class is stored on the task and checked against each listener when the task runs,
        // not here.
        TaskExecutor.getInstance().submit(new SpecialEventTask(
                "stats",
                specialListenerClass,
                context,
                eventId,
                map
        ), 8);

    }

    public static void sendEventUnlimited(Context context, String eventId, HashMap<String, String> map) {

        sendEvent(context, eventId, map);
    }


    public static void sendEvent(Context context, String eventId, HashMap<String, String> map) {

        TaskExecutor.getInstance().submit(new StatsEventTask(
                "stats",
                context,
                eventId,
                map
        ), 8);

    }

    public static void flushAll() {
        // Runs on the caller's thread and flushes only enabled listeners; tasks still waiting in
        // the TaskExecutor are not awaited.
        for (StatsListener l : StatsManager.getInstance().listeners) {
            if (l.isEnabled()) {
                l.flush();
            }
        }
    }

    /**
     * The app is going away: what the listeners still hold is flushed.
     */
    public static void onAppDestroy() {
        flushAll();
    }

    public static void sendRandomEvent(Context context, String eventId, HashMap<String, String> map) {

        sendSampledEvent(context, eventId, map, 10);
    }

    /**
     * Called when a page is shown to the user; notifies every listener.
     * @param context         Context of the page.
     * @param newPageName             The page identifier.
     *
     */
    public static void onPageStart(Context context, String newPageName) {
        // Unlike the event paths, this calls every listener, enabled or not, synchronously on the
        // caller's thread.
        for (StatsListener l : StatsManager.getInstance().listeners) {
            l.onPageStart(context, newPageName);
        }
    }
}
