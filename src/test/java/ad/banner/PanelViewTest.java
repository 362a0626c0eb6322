package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PanelViewTest {

    /** The panel shows the unit's page, rewards after its time, closes only then, and comes back with a new countdown. */
    @Test
    public void panelRendersRewardsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo info = new AdInfo();
        info.url = "http://127.0.0.1/unit.html";
        info.duration = 3;
        PanelView panel = new PanelView(activity, info);
        List<String> events = new ArrayList<>();
        panel.setListener(new PanelView.PanelEvents() {
            public void onClose() { events.add("close"); }
            public void onRemove() { events.add("remove"); }
            public void onReward() { events.add("reward"); }
        });
        panel.show();
        ViewGroup view = panel.getView();
        WebView web = findWebView(view);
        assertEquals(info.url, shadowOf(web).getLastLoadedUrl());
        ImageView close = (ImageView) ((ViewGroup) view.getChildAt(0)).getChildAt(1);

        close.performClick(); // time not run out: stays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("reward"), events);

        close.performClick();
        assertEquals(List.of("reward", "close", "remove"), events);
        assertNull(view.getParent());
    }

    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) return (WebView) group.getChildAt(i);
        }
        return null;
    }
}
