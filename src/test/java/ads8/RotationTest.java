package ads8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.impl.StandInAds;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.RewardedAdController;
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
}
