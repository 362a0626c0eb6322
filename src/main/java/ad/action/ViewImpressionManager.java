package ad.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import visibility.ViewTracker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * This class manages the visibility tracking of ad views.
 * It maintains two primary maps:
 * <p>
 * - trackedViews: Contains views that are currently considered "tracked" for ad events.
 * - pendingViews: Contains views that are waiting for visibility events to be triggered.
 * <p>
 * It uses ViewTracker and Checker to handle view visibility changes, and a Handler with a periodic
 * check task to determine if the views meet the conditions for ad event triggering.
 */
public class ViewImpressionManager {
    /**
     * Views registered via trackView, with their callback. The public constructor uses weak keys,
     * so discarded views drop out.
     */
    @NonNull
    final Map<View, AdViewCallback> trackedViews;// A map of views that are being tracked for callbacks.
    /**
     * Views currently visible and waiting out their interval. The holder keeps the time the view
     * became pending.
     */
    @NonNull
    final Map<View, TimedHolder<AdViewCallback>> pendingViews;
    @NonNull
    private final ViewTracker.Checker checker;
    @NonNull
    private final ViewTracker tracker;
    @Nullable
    private ViewTracker.ChangeListener visibilityListener;
    @NonNull
    private final Handler handler;
    @NonNull
    private final ViewCheckTask checkTask;

    /**
     * Constructs a ViewImpressionManager with a specified context.
     * Initializes trackedViews and pendingViews with WeakHashMaps and configures
     * a ViewTracker, Checker, and Handler for view tracking.
     *
     * @param context The context to be used for creating a ViewTracker instance.
     */
    public ViewImpressionManager(@NonNull Context context) {
        // The main looper means the check task and callback triggers run on the main thread.
        this(new WeakHashMap<>(),
                new WeakHashMap<>(),
                new ViewTracker.Checker(),
                new ViewTracker(context),
                new Handler(Looper.getMainLooper()));
    }

    /**
     * Constructs a ViewImpressionManager using dependency injection.
     * This constructor accepts predefined maps for tracked and pending views, a Checker,
     * a ViewTracker, and a Handler. It registers a visibility listener on the tracker.
     *
     * @param trackedViews   Map of views currently being tracked
     * @param pendingViews   Map of views pending ad event triggers
     * @param checker        Checker for determining if views should be processed
     * @param tracker        ViewTracker to manage view visibility
     * @param handler        Handler for scheduling the periodic checking of views
     */
    ViewImpressionManager(@NonNull Map<View, AdViewCallback> trackedViews,
                          @NonNull Map<View, TimedHolder<AdViewCallback>> pendingViews,
                          @NonNull ViewTracker.Checker checker,
                          @NonNull ViewTracker tracker,
                          @NonNull Handler handler) {
        this.trackedViews = trackedViews;
        this.pendingViews = pendingViews;
        this.checker = checker;
        this.tracker = tracker;
        this.visibilityListener = new VisibilityListener(this);
        this.tracker.setChangeListener(visibilityListener);
        this.handler = handler;
        this.checkTask = new ViewCheckTask();
    }

    /**
     * Removes the specified view from the pending views map.
     *
     * @param view The view to be removed from the pending views map.
     */
    private void removeTrackedView(View view) {
        pendingViews.remove(view);
    }


    /**
     * Tracks a view by adding it to the trackedViews map and registering it with the tracker.
     * If the view is already associated with the given callback, it simply returns.
     * If the callback indicates the view should be disabled, the view is not tracked.
     *
     * @param view     The view to be tracked.
     * @param callback The callback associated with the view.
     */
    public void trackView(View view, @NonNull AdViewCallback callback) {
        // Identity comparison: re-tracking with the same instance is a no-op. Any other callback
        // resets tracking for the view.
        if (trackedViews.get(view) == callback) {
            return;
        }
        // The old registration is cleared first, so a view has at most one callback and its
        // pending timer restarts.
        removeView(view);
        // A disabled callback leaves the view fully untracked, since the previous entry was
        // already removed.
        if (callback.isDisabled()) {
            return;
        }
        trackedViews.put(view, callback);
        tracker.trackView(view, callback.getVisiblePercent(), callback.getDurationMs());
    }

    public void clear() {
        trackedViews.clear();
        pendingViews.clear();
        tracker.clear();
        // postDelayed queues a Message with what 0, so this cancels a pending checkTask.
        handler.removeMessages(0);
    }

    /**
     * Schedules a check of the tracked and pending views using a handler.
     * If the handler already has a pending message, it does nothing.
     * Otherwise, it posts a new message to check the views after a short delay.
     */
    void scheduleCheck() {
        // Keeps at most one check queued; calls while one is pending are merged.
        if (handler.hasMessages(0)) {
            return;
        }
        // Pending views are re-examined every 250 ms while any remain.
        handler.postDelayed(checkTask, 250);
    }

    /**
     * Releases the resources held by the ViewImpressionManager.
     * Clears tracked views and pending views, removes any pending messages from the handler,
     * releases the tracker, and sets the visibility listener to null.
     */
    public void release() {
        clear();
        tracker.release();
        // The tracker no longer reports to this manager after release.
        visibilityListener = null;
    }

    /**
     * Drops the view from both maps and the tracker. It will not trigger again until trackView is
     * called.
     */
    public void removeView(View view) {
        trackedViews.remove(view);
        removeTrackedView(view);
        tracker.removeView(view);
    }

    /**
     * A Runnable task that periodically checks the visibility of tracked views
     * and triggers callbacks for views that meet the specified conditions.
     * It iterates through the pending views, and if the view's conditions are met,
     * it triggers the associated callback and adds the view to a list of expired views.
     * Expired views are then removed from the tracked views and pending views maps.
     */
    class ViewCheckTask implements Runnable {
        /**
         * Due views are collected and removed after the loop. Removing them while iterating
         * pendingViews would throw ConcurrentModificationException.
         */
        @NonNull
        private final ArrayList<View> expiredViews = new ArrayList<>();

        @Override
        public void run() {
            for (Map.Entry<View, TimedHolder<AdViewCallback>> entry : pendingViews.entrySet()) {
                View view = entry.getKey();
                TimedHolder<AdViewCallback> holder = entry.getValue();
                // Due when the interval has passed since the view became pending.
                if (!checker.isDue(holder.time, holder.item.getIntervalMs())) {
                    continue;
                }
                // The view is attached before onTriggered so the callback can use it.
                holder.item.attachView(view);
                holder.item.onTriggered();
                // Each view triggers once; it is then removed everywhere, including the tracker.
                expiredViews.add(view);
            }

            for (View view : expiredViews) {
                ViewImpressionManager.this.removeView(view);
            }
            expiredViews.clear();

            // Rescheduling stops when nothing is pending. Later visibility changes schedule again.
            if (!pendingViews.isEmpty()) {
                scheduleCheck();
            }
        }
    }

}
