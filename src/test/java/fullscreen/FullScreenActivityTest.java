package fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.loader.AbstractAd;
import ads3.AdError2;
import ads3.FullScreenAd;
import ads3.InterstitialAd2;
import ads3.RewardedAd;
import ads4.AdListeners;
import app.event.EventRow;
import app.event.EventStore;
import app.util2.AppContextHolder;
import server.ConfigServer;
import server.LocalServer;
import server.Pump;
import server.TrackingServer;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brivatix.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** A rewarded MADS ad loaded from the ad server is shown full screen; its events reach the app's listener. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenActivityTest {

    private final List<String> events = new ArrayList<>();

    /** Loads a rewarded MADS placement from the ad server (through a pulled layer) and records its events. */
    public static RewardedAd loadRewarded(String posId, List<String> events) throws Exception {
        return load(new RewardedAd(AppContextHolder.getContext(), posId), events);
    }

    /** Loads a MADS placement from the ad server (through a pulled layer) and records its events. */
    public static <T extends AbstractAd> T load(T ad, List<String> events) throws Exception {
        return load(ad, events, () -> { });
    }

    /** As load; onLoaded runs in the load's callback, before the load's later messages are handled. */
    public static <T extends AbstractAd> T load(T ad, List<String> events, Runnable onLoaded) throws Exception {
        Application app = (Application) AppContextHolder.getContext();
        String posId = ad.getPlacementId();
        JSONArray slots = new JSONArray().put(new JSONObject().put("name", "Mads").put("identity", posId).put("level", 1));
        JSONArray layers = new JSONArray().put(new JSONObject().put("pos_id", posId).put("load_mode", "level").put("network_config", slots));
        ConfigServer.getInstance().setConfig(new JSONObject().put("config_version", "v" + System.nanoTime()).put("update_interval", 3600)
                .put("layer_config", layers.toString()).put("common_config", new JSONObject().put("AD_C", "[]").toString()));
        Pump.pullConfig(app);
        ad.setAdActionListener(new AdListeners.EventListener() {
            public void onAdError(AdError2 error) { events.add("error"); }
            public void onAdClicked() { events.add("click"); }
            public void onAdCompleted() { events.add("reward"); }
            public void onAdImpression() { events.add("impression"); }
            public void onAdClosed(boolean completed) { events.add("close " + completed); }
        });
        AtomicReference<Object> result = new AtomicReference<>();
        ad.setLoadListener(new AdListeners.AdLoadListener2() {
            public void onAdLoaded(AbstractAd loaded) { onLoaded.run(); result.set(loaded); }
            public void onAdLoadError(AdError2 error) { result.set(error); }
        });
        ad.load();
        for (int i = 0; i < 400 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertSame(ad, result.get());
        return ad;
    }

    @Test
    public void aShownRewardedAdReportsImpressionRewardAfterTheCountdownAndClose() throws Exception {
        RewardedAd ad = loadRewarded("501", events);
        ad.show();
        Intent intent = shadowOf((Application) AppContextHolder.getContext()).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<FullScreenActivity> controller = Robolectric.buildActivity(FullScreenActivity.class, intent).setup();
        FullScreenActivity activity = controller.get();
        activity.onBackPressed();
        activity.findViewById(R.id.iv_close).performClick();
        assertEquals(List.of("impression"), events);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(FullScreenActivity.DEFAULT_COUNTDOWN + 1));
        assertEquals(List.of("impression", "reward"), events);

        activity.findViewById(R.id.iv_close).performClick();
        assertEquals(List.of("impression", "reward", "close true"), events);
    }

    @Test
    public void anInterstitialAndARewardedAdShownFullScreenSendTheirShowUrlAndCountAShow() throws Exception {
        Application app = (Application) AppContextHolder.getContext();
        for (FullScreenAd ad : List.of(new InterstitialAd2(app, "502"), new RewardedAd(app, "503"))) {
            load(ad, events).show();
            Robolectric.buildActivity(FullScreenActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            String showUrl = TrackingServer.PATH + "/show?ad=" + ad.getPlacementId() + "_";
            assertTrue(Pump.until(() -> LocalServer.getInstance().requests(showUrl).size() == 1, 5000));
        }
        assertEquals(List.of("impression", "impression"), events);
        List<String> shows = new ArrayList<>();
        for (EventRow row : EventStore.getInstance().queryEvents("100", new String[]{"Mads_Show"})) {
            shows.add(row.payload.optString("pid"));
        }
        assertTrue(shows.containsAll(List.of("502", "503")));
    }
}
