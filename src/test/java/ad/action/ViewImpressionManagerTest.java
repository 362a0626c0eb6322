package ad.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import server.Pump;

@RunWith(RobolectricTestRunner.class)
public class ViewImpressionManagerTest {

    static class Callback implements AdViewCallback {
        final AtomicInteger triggered = new AtomicInteger();
        View attached;

        public void attachView(View view) { attached = view; }
        public boolean isReady() { return true; }
        public int getPosition() { return 0; }
        public int getAdType() { return 0; }
        public Integer getWidth() { return 100; }
        public void refresh() { }
        public boolean isDisabled() { return false; }
        public int getVisiblePercent() { return 50; }
        public long getDurationMs() { return 0; }
        public long getIntervalMs() { return 300; }
        public void onTriggered() { triggered.incrementAndGet(); }
    }

    private View addView(Activity activity, int visibility) {
        View view = new View(activity);
        view.setVisibility(visibility);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        return view;
    }

    @Test
    public void visibleViewTriggersOnceAfterItsInterval() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = addView(activity, View.VISIBLE);
        Callback callback = new Callback();
        new ViewImpressionManager(activity).trackView(view, callback);

        assertTrue(Pump.until(() -> callback.triggered.get() == 1, 3000));
        assertEquals(view, callback.attached);
        Pump.until(() -> false, 600);
        assertEquals(1, callback.triggered.get());
    }

    @Test
    public void hiddenViewNeverTriggers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = addView(activity, View.INVISIBLE);
        Callback callback = new Callback();
        new ViewImpressionManager(activity).trackView(view, callback);

        Pump.until(() -> false, 1000);
        assertEquals(0, callback.triggered.get());
    }
}
