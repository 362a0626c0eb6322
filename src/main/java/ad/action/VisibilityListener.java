package ad.action;

import visibility.ViewTracker;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A listener for changes in the visibility of views managed by the ViewImpressionManager.
 * It responds to visibility changes by updating the tracked and pending views in the manager.
 * <p>
 * - When a view becomes visible and is still tracked, it is added to the pending views map with a callback.
 * - If a view is no longer tracked, it is removed from the manager.
 * - When a view becomes invisible, it is removed from the pending views map.
 * - The visibility check is scheduled to occur.
 */
class VisibilityListener implements ViewTracker.ChangeListener {
    /**
     * Called by ViewTracker; updates the manager's pending map from visibility changes.
     */
    final ViewImpressionManager manager;

    VisibilityListener(ViewImpressionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onVisibilityChanged(@NonNull List<View> visibleViews, @NonNull List<View> invisibleViews) {
        for (View view : visibleViews) {
            AdViewCallback callback = manager.trackedViews.get(view);
            if (callback == null) {
                // A view reported visible with no callback is dropped from the tracker too.
                manager.removeView(view);
            } else {
                TimedHolder<AdViewCallback> holder = manager.pendingViews.get(view);
                // An existing entry for an equal callback is kept, so its start time is preserved
                // across repeated reports.
                if (holder == null || !callback.equals(holder.item)) {
                    manager.pendingViews.put(view, new TimedHolder<>(callback));
                }
            }
        }
        for (View view : invisibleViews) {
            // Becoming invisible discards the pending entry, so the interval restarts on the next
            // visibility.
            manager.pendingViews.remove(view);
        }
        // Scheduled even if nothing is pending; that run then does nothing and does not
        // reschedule.
        manager.scheduleCheck();
    }
}
