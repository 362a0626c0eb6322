package ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.impl.StandInAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The app-open ad from the start: the process lifecycle (one per JVM, so alone in its class) tells
 * AppLifecycleObserver of the foreground, and MediationManager shows the ad, then refetches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenForegroundTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesToTheForegroundAndRefetches() {
        StandInAds.offerFill("standin_max_app_open", "AppLovin", 0.03);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        mediation.MediationManager.initialize(controller.get()); // MAX init (ads8.AdManager2.startAds) fetches the ad
        idle(StandInAds.LOAD_DELAY_MS);
        assertTrue(AppOpenAdManager.getInstance().isAdReady());

        controller.pause().stop();
        idle(1000); // the app went to the background
        StandInAds.offerFill("standin_max_app_open", "AppLovin", 0.03);
        controller.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppOpenAdManager.isShowingAd);
        assertFalse(AppOpenAdManager.getInstance().isAdReady());
        idle(1000 + StandInAds.LOAD_DELAY_MS); // hidden -> refetch
        assertFalse(AppOpenAdManager.isShowingAd);
        assertTrue(AppOpenAdManager.getInstance().isAdReady());
    }
}
