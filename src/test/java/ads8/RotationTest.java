package ads8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.impl.StandInAds;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.RewardedAdCallback;
import ads.RewardedAdController;
import adunits.BaseRewardedVideoAd;
import app.ads.BannerAd;
import app.ads.RewardedVideoNetworkAd;
import adunits.RewardedAd;
import adunits.RewardedListener;

@RunWith(RobolectricTestRunner.class)
public class RotationTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void waterfallFromConfigRotatesTheRewardedShowsAndReportsTheReward() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInAds.clear();
        List<String> events = new ArrayList<>();
        AdManager manager = AdManager.getInstance();
        manager.setRewardedCallback(new RewardedListener() {
            public void onAdShow(RewardedAd ad) { events.add("show"); }
            public void onAdClicked(RewardedAd ad) { events.add("click"); }
            public void onAdClosed(RewardedAd ad) { events.add("close"); }
            public void onAdRewarded(RewardedAd ad) { events.add("reward"); }
        });
        // the config's units (keys are hidden, so each one names the MAX unit with a loop limit of 1)
        manager.loadRewardedFromJson(new JSONArray("[{\"\":\"1\"},{\"\":\"1\"}]"));
        RewardedAdController.getInstance().setUnitId("u-rotation").init(activity);
        idle(StandInAds.LOAD_DELAY_MS);
        assertFalse(manager.hasRewardedVideo("p")); // no fill

        for (int round = 0; round < 3; round++) {
            StandInAds.offerFill("u-rotation", "AppLovin", 0.01);
            idle(600_000); // the retry picks the fill up
            assertTrue(manager.hasRewardedVideo("p"));
            manager.showRewarded(activity, "p");
            idle(2000);
            assertFalse(manager.hasRewardedVideo("p"));
        }
        // every show went out, was rewarded and closed; the loops were reset, so the rotation kept going
        assertEquals(3 * 3, events.size());
        assertEquals(List.of("show", "reward", "close"), events.subList(6, 9));
    }

    @Test
    public void unitLoopLimitsDecideAvailabilityAndTheLastChance() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] ready = {true};
        RewardedAd unit = new RewardedAd(activity, "u") {
            @Override
            public boolean isRewardedReady() {
                return ready[0];
            }
        };
        unit.setLoopCount(2);
        assertTrue(unit.isAvailable());
        assertFalse(unit.isLastChance());
        unit.markShown();
        assertTrue(unit.isLastChance());
        assertTrue(unit.isAvailable());
        unit.markShown();
        assertTrue(unit.isLimited());
        assertFalse(unit.isAvailable());
        unit.resetLoopCount();
        assertTrue(unit.isAvailable());
        ready[0] = false;
        assertFalse(unit.isAvailable());

        unit.setLoopCount(-1); // no limit
        unit.markShown();
        unit.markShown();
        assertFalse(unit.isLimited());
    }

    @Test
    public void theGameStartsAdManager2AndItsConfigsBuildTheRotationThatServesTheGamesAds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        StandInAds.clear();
        List<String> events = new ArrayList<>();
        RewardedVideoNetworkAd rewarded = new RewardedVideoNetworkAd(activity, "video");
        rewarded.setRewardedVideoListener(new BaseRewardedVideoAd.Listener() {
            public void onAdShow(BaseRewardedVideoAd ad) { events.add("show " + ad.getPlacement()); }
            public void onAdClicked(BaseRewardedVideoAd ad) { events.add("click"); }
            public void onAdClosed(BaseRewardedVideoAd ad) { events.add("close " + ad.getPlacement()); }
            public void onAdRewarded(BaseRewardedVideoAd ad) { events.add("reward " + ad.getPlacement()); }
            public void onInterstitialFallback(BaseRewardedVideoAd ad, boolean fallback) { }
        });
        BannerAd banner = new BannerAd(activity, "banner");
        banner.setAdListener(new RewardedAdCallback() {
            public void onAdLoaded(String id) { events.add("banner loaded"); }
            public void onAdLoadFailed(String id) { events.add("banner failed"); }
            public void onAdClosed(String id) { }
            public void onAdRewarded(String id) { }
            public void onAdShow(String id) { }
            public void onAdClicked(String id) { }
        });
        RewardedAdController.getInstance().setUnitId("u-engine"); // (the start hands the MAX unit ids over)
        StandInAds.offerFill("u-engine", "AppLovin", 0.01);
        StandInAds.offerFill("standin_max_banner", "AppLovin", 0.001);

        // the game's activity starts the ads with its layout, then hands over the server's configs (keys hidden)
        AdManager2 manager = AdManager2.getInstance();
        manager.startAds(activity, layout);
        manager.processInitConfig("{\"\":[{\"\":\"1\"},{\"\":\"1\"}]}");
        manager.processWaterfallConfig("{\"\":[\"w1\",\"w2\"]}");
        idle(StandInAds.LOAD_DELAY_MS);
        assertEquals(2, AdEventHub.getInstance().adInstances.size());
        assertTrue(events.contains("banner loaded"));
        manager.setBannerPosition(0);
        assertEquals(1, layout.getChildCount());

        assertTrue(rewarded.hasRewardedVideo("video"));
        rewarded.tryShowRewarded(activity, "video");
        idle(2000);
        assertEquals(List.of("banner loaded", "show video", "reward video", "close video"), events);
        assertFalse(manager.hasRewardedVideo("video"));
    }
}
