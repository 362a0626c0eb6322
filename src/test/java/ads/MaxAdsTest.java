package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.applovin.impl.StandInAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mediation.MediationManager;

/** The MAX controllers of the ads package, driven through their own code against the MAX stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MaxAdsTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private final List<Long> failTimes = new ArrayList<>();

    private final RewardedAdCallback recorder = new RewardedAdCallback() {
        public void onAdLoaded(String id) { events.add("loaded " + id); }
        public void onAdLoadFailed(String id) { events.add("failed " + id); failTimes.add(SystemClock.uptimeMillis()); }
        public void onAdClosed(String id) { events.add("closed " + id); }
        public void onAdRewarded(String id) { events.add("rewarded " + id); }
        public void onAdShow(String id) { events.add("show " + id); }
        public void onAdClicked(String id) { events.add("clicked " + id); }
    };

    @Before
    public void setUp() {
        StandInAds.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String meta(android.app.Application application, String key) {
        return app.telemetry.PrefsUtil.getMetaDataString(application, key);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void rewardedWithTheStartsUnitLoadsShowsAndRewardsThePlacement() {
        // the unit ids as the start hands them over (InitHelper -> MediationManager.initNetworks, manifest meta-data)
        android.app.Application application = activity.getApplication();
        MediationManager.initNetworks(application, meta(application, "max_rewarded_unit"),
                meta(application, "max_interstitial_unit"), meta(application, "max_banner_unit"),
                meta(application, "max_app_open_unit"), null, null);
        StandInAds.offerFill("standin_max_rewarded", "AppLovin", 0.02);
        RewardedAdController controller = RewardedAdController.getInstance().setAdListener(recorder);
        controller.init(activity);
        idle(StandInAds.LOAD_DELAY_MS);
        assertTrue(controller.hasRewardedVideo("level_end"));

        controller.show(activity, "level_end");
        idle(2000);
        assertTrue(events.contains("rewarded level_end"));
        assertTrue(events.indexOf("show level_end") < events.indexOf("closed level_end"));
        assertFalse(controller.hasRewardedVideo("level_end"));
    }

    @Test
    public void rewardedStuckInDisplayIsReloadedAfter45Seconds() {
        StandInAds.offerFill("u-stuck", "AppLovin", 0.01);
        RewardedAdControllerV2 controller = RewardedAdControllerV2.getInstance().setUnitId("u-stuck").init(activity);
        idle(StandInAds.LOAD_DELAY_MS);
        controller.show(activity, "p");
        shadowOf(Looper.getMainLooper()).idle(); // displayed; the hidden callback never comes
        assertTrue(controller.displayStartTime > 0);

        StandInAds.offerFill("u-stuck", "AppLovin", 0.01);
        controller.displayStartTime = System.currentTimeMillis() - 44_000;
        assertFalse(controller.hasRewardedVideo("p"));
        idle(StandInAds.LOAD_DELAY_MS);
        assertFalse(controller.hasRewardedVideo("p")); // under 45 s: no reload
        controller.displayStartTime = System.currentTimeMillis() - 46_000;
        assertFalse(controller.hasRewardedVideo("p"));
        assertEquals(0, controller.displayStartTime);
        idle(StandInAds.LOAD_DELAY_MS);
        assertTrue(controller.hasRewardedVideo("p"));
    }

    @Test
    public void interstitialRetriesWithDoublingBackoffCappedAt512Seconds() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance().setUnitId("u-backoff").setAdListener(recorder);
        manager.init(activity); // no fill: every load fails
        idle(2_500_000);
        assertTrue(failTimes.size() > 12);
        long load = StandInAds.LOAD_DELAY_MS;
        for (int i = 1; i <= 10; i++) {
            assertEquals((1L << (i - 1)) * 1000 + load, failTimes.get(i) - failTimes.get(i - 1));
        }
        assertEquals(512_000 + load, failTimes.get(11) - failTimes.get(10));
        assertEquals(512_000 + load, failTimes.get(12) - failTimes.get(11));

        // a fill arrives: the next retry loads it and the backoff starts over
        StandInAds.offerFill("u-backoff", "Mintegral", 0.005);
        idle(513_000);
        assertTrue(manager.isReady("any"));
        manager.show(activity, "menu");
        idle(2000);
        assertTrue(events.contains("show menu"));
        assertTrue(events.contains("closed menu"));
        assertFalse(manager.isReady("menu"));
    }

    @Test
    public void interstitialRevenueReachesAdjustWithTheAdsOwnValues() {
        Adjust.onCreate(new AdjustConfig(activity, "t", "sandbox"));
        int before = Adjust.getTrackedAdRevenues().size();
        StandInAds.offerFill("u-revenue", "Mintegral", 0.0123);
        InterstitialAdController controller = InterstitialAdController.getInstance().setUnitId("u-revenue").init(activity);
        idle(StandInAds.LOAD_DELAY_MS);
        controller.show(activity, "shop");
        idle(2000);

        List<AdjustAdRevenue> revenues = Adjust.getTrackedAdRevenues();
        assertEquals(before + 1, revenues.size());
        AdjustAdRevenue revenue = revenues.get(revenues.size() - 1);
        assertEquals(0.0123, revenue.revenue, 1e-9);
        assertEquals("Mintegral", revenue.network);
        assertEquals("u-revenue", revenue.unit);
        assertEquals("shop", revenue.placement);
    }

    @Test
    public void maxRevenueEventReachesTheRevenueTracker() {
        // RevenueTracker.onRevenue logs each revenue event it is handed to Firebase Analytics (started by the start)
        List<String> logged = com.google.firebase.analytics.FirebaseAnalytics.getInstance(activity).getEventNames();
        int before = logged.size();
        StandInAds.offerFill("u-tracker", "AppLovin", 0.01);
        InterstitialAdController controller = InterstitialAdController.getInstance().setUnitId("u-tracker").init(activity);
        idle(StandInAds.LOAD_DELAY_MS);
        controller.show(activity, "shop");
        idle(2000);
        assertTrue(logged.size() > before);
    }

    @Test
    public void bannerGoesToTheBottomOfTheContentViewAndReloadsAfterAFailure() {
        BannerAdHelper helper = BannerAdHelper.getInstance().setUnitId("u-banner").setAdListener(recorder);
        helper.attach(activity, null); // no fill yet
        idle(StandInAds.LOAD_DELAY_MS);
        assertTrue(helper.loadFailed);

        StandInAds.offerFill("u-banner", "AppLovin", 0.001);
        helper.show(activity, 0); // failed before: recycle and load a new banner
        idle(StandInAds.LOAD_DELAY_MS);
        assertTrue(events.contains("loaded "));
        helper.show(activity, 0);

        FrameLayout content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof com.applovin.mediation.ads.MaxAdView);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, lp.gravity);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, lp.width);
    }

    @Test
    public void fallbackBannerRefreshLoadsANewBannerAfterAFailure() {
        BannerAdManager manager = BannerAdManager.getInstance().setUnitId("u-fallback").setAdListener(recorder);
        manager.attach(activity, null); // no fill yet
        idle(StandInAds.LOAD_DELAY_MS);
        assertTrue(manager.loadFailed);

        StandInAds.offerFill("u-fallback", "AppLovin", 0.001);
        new app.ads.BannerAdFallback(activity, "fallback").refreshBanner();
        idle(StandInAds.LOAD_DELAY_MS);
        assertTrue(events.contains("loaded "));
    }
}
