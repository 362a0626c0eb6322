package visibility;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Watches views on the main thread (a check every 100 ms while any is tracked) and reports which
 * are visible (at least their percent of area on screen, for their duration) and which are not.
 */
public class ViewTracker {

    static final long CHECK_INTERVAL_MS = 100;

    /** Whether an interval has passed since a time of the uptime clock. */
    public static class Checker {
        public boolean isDue(long since, long intervalMs) {
            return SystemClock.uptimeMillis() - since >= intervalMs;
        }
    }

    public interface ChangeListener {
        void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews);
    }

    static class Spec {
        final int percent;
        final long durationMs;
        long visibleSince = -1;

        Spec(int percent, long durationMs) {
            this.percent = percent;
            this.durationMs = durationMs;
        }
    }

    private final Map<View, Spec> views = new WeakHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Rect rect = new Rect();
    private ChangeListener listener;
    private final Runnable check = this::check;

    public ViewTracker(Context context) {
    }

    public void setChangeListener(ChangeListener listener) {
        this.listener = listener;
    }

    public void trackView(View view, int percent, long durationMs) {
        if (view == null) {
            return;
        }
        views.put(view, new Spec(percent, durationMs));
        schedule();
    }

    public void removeView(View view) {
        views.remove(view);
    }

    public void clear() {
        views.clear();
        handler.removeCallbacks(check);
    }

    public void release() {
        clear();
        listener = null;
    }

    private void schedule() {
        handler.removeCallbacks(check);
        handler.postDelayed(check, CHECK_INTERVAL_MS);
    }

    boolean isVisible(View view, int percent) {
        if (view.getWindowToken() == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long visibleArea = (long) rect.width() * rect.height();
        long area = (long) view.getWidth() * view.getHeight();
        return visibleArea * 100 >= (long) percent * area;
    }

    void check() {
        List<View> visible = new ArrayList<>();
        List<View> invisible = new ArrayList<>();
        long now = SystemClock.uptimeMillis();
        for (Map.Entry<View, Spec> e : new ArrayList<>(views.entrySet())) {
            View view = e.getKey();
            Spec spec = e.getValue();
            if (view == null) {
                continue;
            }
            if (isVisible(view, spec.percent)) {
                if (spec.visibleSince < 0) {
                    spec.visibleSince = now;
                }
                if (now - spec.visibleSince >= spec.durationMs) {
                    visible.add(view);
                }
            } else {
                spec.visibleSince = -1;
                invisible.add(view);
            }
        }
        if (listener != null && (!visible.isEmpty() || !invisible.isEmpty())) {
            listener.onVisibilityChanged(visible, invisible);
        }
        if (!views.isEmpty()) {
            schedule();
        }
    }
}
