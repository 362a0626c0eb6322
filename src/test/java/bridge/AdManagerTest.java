package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.manager.SpinAdManager;
import adnetwork.NetworkAd;

/** The game's calls on the facade, after the ad layer's start. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;

    @Before
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        AdStartup.start(app);
        idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.init(activity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void startInitializesTheNetworksWithTheirIdsFromSettings() {
        // (the networks' ad loads wait for a connectivity check whose service name is a hidden string)
        assertTrue(ads.fenreria.bridge.FenreriaManager.getInstance().isInitialized());
        assertTrue(ads.interact.InteractAdManager.getInstance().isInitialized());
        assertTrue(SpinAdManager.getInstance().isInteractiveReady3());
        assertTrue(AdManager.isInterstitialReady("pause"));
    }

    @Test
    public void interstitialRotationShowsThroughTheSpinAdapter() throws Exception {
        List<String> events = new ArrayList<>();
        AdManager.setInterstitialListener(new listener.AdEventListener2() {
            public void onAdLoaded(NetworkAd ad) { events.add("show"); }
            public void onAdClicked(NetworkAd ad) { events.add("click"); }
            public void onAdClosed(NetworkAd ad) { events.add("close"); }
        });
        AdManager.loadInterstitialConfig(new JSONArray("[{\"\":\"\"}]"));
        assertTrue(AdManager.isInterstitialReady("pause"));

        AdManager.showInterstitial(activity, "pause");
        idle();
        assertEquals(Arrays.asList("show", "close"), events);
    }

    @Test
    public void offerwallRewardsReachTheGameAndArePaidOutOnce() throws Exception {
        List<String> rewards = new ArrayList<>();
        AdManager.setInitListener(rewards::add);

        AdManager.showIconAd(activity, "wall");
        idle();
        assertEquals(1, rewards.size());
        JSONArray first = new JSONArray(rewards.get(0));
        assertEquals(1, first.length());
        // reward id and order id are put under the same hidden key: the order id stays
        String orderId = first.getJSONObject(0).getString("");

        AdManager.notifyPayout(orderId);
        AdManager.showIconAd(activity, "wall");
        idle();
        assertEquals(2, rewards.size());
        JSONArray second = new JSONArray(rewards.get(1));
        assertEquals(1, second.length());
        assertFalse(orderId.equals(second.getJSONObject(0).getString("")));
    }

    @Test
    public void teaserIsLaidOverTheGameAtTheGivenPlaceAndSize() {
        AdManager.showTeaser(activity, "teaser", 10, 20, 100, 50, false);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        View teaser = container.getChildAt(0);
        assertEquals(10f, teaser.getX(), 0f);
        assertEquals(20f, teaser.getY(), 0f);
        View entrance = ((ViewGroup) teaser).getChildAt(0);
        assertEquals(100, entrance.getLayoutParams().width);
        assertEquals(50, entrance.getLayoutParams().height);
    }

    @Test
    public void offerwallIconOfTheBdNetworkIsPlacedOverTheGame() {
        AdManager.showOfferWallWithOptions(activity, "float", 10, 20, 80, 80);
        idle();
        assertTrue(app.ads5.AdManager.getInstance().isFloatIconShowing("float"));
    }
}
