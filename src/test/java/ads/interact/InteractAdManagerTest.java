package ads.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.reward.AdEventListener;
import bridge.AdStartup;

@RunWith(RobolectricTestRunner.class)
public class InteractAdManagerTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void interactAdIsLoadedIntoItsOverlayAndReportsTheShow() {
        AdStartup.start(RuntimeEnvironment.getApplication()); // Maticoo app key from settings
        idle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InteractAdManager manager = InteractAdManager.getInstance();
        manager.init(activity);
        List<String> events = new ArrayList<>();
        manager.setAdCallback(new AdEventListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClicked() { events.add("click"); }
        });

        manager.showAd(activity, "interact-1", 100, 100, 5, 5);
        idle();
        assertTrue(manager.isAdShowing("interact-1"));
        assertEquals(Arrays.asList("show"), events);
    }
}
