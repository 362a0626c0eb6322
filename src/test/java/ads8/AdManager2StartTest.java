package ads8;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.impl.StandInAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.RewardedAdController;
import adunits.RewardedAd;

/** AdManager2 started by the game without a server config (alone in its class: the banner it attaches is process-wide). */
@RunWith(RobolectricTestRunner.class)
public class AdManager2StartTest {

    @Test
    public void withoutAServerConfigTheFallbackRewardedShowsAndAConfigThenAStartKeepsItsRotation() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        AdManager2 manager = AdManager2.getInstance();
        manager.setRewardedAdListener(new ads.listeners.AdStateListener() {
            public void onAdShow(RewardedAd ad) { events.add("show"); }
            public void onAdClicked(RewardedAd ad) { events.add("click"); }
            public void onAdClosed(RewardedAd ad) { events.add("close"); }
            public void onAdRewarded(RewardedAd ad) { events.add("reward"); }
        });
        StandInAds.offerFill("standin_max_rewarded", "AppLovin", 0.01); // the start's unit (manifest meta-data)
        manager.startAds(activity, new FrameLayout(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandInAds.LOAD_DELAY_MS));

        manager.showRewardedOrInterstitial(activity, "p");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("show", "reward", "close"), events);

        // the server's rotation (two units; keys hidden), then the game starts the ads again: the rotation stays
        manager.processInitConfig("{\"\":[{\"\":\"1\"},{\"\":\"1\"}]}");
        Field units = AdManager.class.getDeclaredField("rewardedAds");
        units.setAccessible(true);
        List<?> configured = new ArrayList<>((List<?>) units.get(AdManager.getInstance()));
        assertEquals(2, configured.size());
        manager.startAds(activity, new FrameLayout(activity));
        assertEquals(configured, units.get(AdManager.getInstance()));
    }
}
