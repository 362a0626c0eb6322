package app.interactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.reward.AdEventListener;

@RunWith(RobolectricTestRunner.class)
public class InteractiveAdsTest {

    @Test
    public void entranceIsShownOverTheGameAndReportsTheTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        InteractiveAds ads = InteractiveAds.getInstance();
        ads.setAdListener(new AdEventListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClicked() { events.add("click"); }
        });
        ads.init("luck-app");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ads.isSdkReady());

        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        ads.showAd(activity, "luck-placement", 120, 120, 30, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ads.isPlacementLoaded());
        assertEquals(before + 1, content.getChildCount());
        View entrance = content.getChildAt(content.getChildCount() - 1);
        assertEquals(30f, entrance.getX(), 0f);
        entrance.performClick();
        assertEquals(Arrays.asList("show", "click"), events);

        ads.hideEntrance();
        assertEquals(before, content.getChildCount());
    }
}
