package ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import ads3.AdError2;
import ads3.AdFormat2;
import ads3.AdSlot;
import ads3.InterstitialAd2;
import ads4.AdListeners;
import app.util2.AppContextHolder;
import app.util2.Settings2;
import bid.BidResult;
import bidding.BidManager;
import san.layer.AdapterRegistry;
import san.layer.LoaderManager;
import server.ConfigServer;
import server.LocalServer;
import server.Pump;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Placement loads from the public ad object: the layer comes from the config server through the
 * cloud-config pull, the slots load through the "TestNet" network (TestNetworkAd).
 */
@RunWith(RobolectricTestRunner.class)
public class PlacementLoadTest {

    private Context app;

    private final AtomicReference<Object> result = new AtomicReference<>();

    private final AdListeners.AdLoadListener2 listener = new AdListeners.AdLoadListener2() {
        @Override
        public void onAdLoaded(AbstractAd ad) {
            result.set(ad);
        }

        @Override
        public void onAdLoadError(AdError2 error) {
            result.set(error);
        }
    };

    @Before
    public void setUp() {
        app = AppContextHolder.getContext();
        TestNetworkAd.LOADED.clear();
        AdapterRegistry.register("TestNet" + AdFormat2.INTERSTITIAL.getName(), TestNetworkAd.class.getName());
    }

    private static JSONObject slot(String spotId, int level) throws Exception {
        return new JSONObject().put("name", "TestNet").put("identity", spotId).put("level", level);
    }

    /** Serves a layer per placement and the ad controls, and pulls them as the program does. */
    private void pullConfig(JSONArray layers, JSONArray controls) throws Exception {
        JSONObject common = new JSONObject().put("AD_C", controls.toString());
        ConfigServer.getInstance().setConfig(new JSONObject().put("config_version", "v" + System.nanoTime())
                .put("update_interval", 3600).put("layer_config", layers.toString())
                .put("common_config", common.toString()));
        assertTrue(Pump.pullConfig(app));
    }

    private static JSONObject layer(String posId, JSONObject... slots) throws Exception {
        JSONArray config = new JSONArray();
        for (JSONObject s : slots) {
            config.put(s);
        }
        return new JSONObject().put("pos_id", posId).put("load_mode", "level").put("network_config", config);
    }

    private Object await() throws InterruptedException {
        for (int i = 0; i < 400 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        return result.get();
    }

    private InterstitialAd2 load(String posId) {
        InterstitialAd2 ad = new InterstitialAd2(app, posId);
        ad.setLoadListener(listener);
        ad.load();
        return ad;
    }

    @Test
    public void waterfallLoadsSlotsInLevelOrderUntilOneFills() throws Exception {
        pullConfig(new JSONArray().put(layer("w1", slot("fill_3", 3), slot("nofill_1", 1), slot("fill_2", 2))),
                new JSONArray());
        InterstitialAd2 ad = load("w1");

        assertSame(ad, await());
        assertEquals("nofill_1", TestNetworkAd.LOADED.get(0));
        assertEquals("fill_2", TestNetworkAd.LOADED.get(1));
        assertEquals("fill_2", AdCache.getInstance().getAdForPlacement("w1").getSpotId());
    }

    @Test
    public void aPlacementWithoutSlotsOrNetworkEndsInItsErrorPath() throws Exception {
        pullConfig(new JSONArray().put(layer("n1", new JSONObject().put("name", "NoSuchNet").put("identity", "x"))),
                new JSONArray());
        load("n1");
        assertEquals(AdError2.NO_FILL.getErrorCode(), ((AdError2) await()).getErrorCode());
    }

    @Test
    public void cappingAndPacingStopTheLoad() throws Exception {
        pullConfig(new JSONArray().put(layer("c1", slot("fill_1", 1))).put(layer("c2", slot("fill_1", 1)))
                        .put(layer("c3", slot("fill_1", 1))),
                new JSONArray().put(new JSONObject().put("pid", "c1").put("p_c_l_d", 0))
                        .put(new JSONObject().put("pid", "c2").put("s", new JSONArray()
                                .put(new JSONObject().put("n_id", "testnet").put("s_c_l_d", 0))))
                        .put(new JSONObject().put("pid", "c3").put("p_p_l", 60000)));

        load("c1");
        assertEquals(AdError2.PLACEMENT_CAPPED.getErrorCode(), ((AdError2) await()).getErrorCode());

        result.set(null);
        load("c2");
        assertEquals(AdError2.NO_FILL.getErrorCode(), ((AdError2) await()).getErrorCode());
        assertTrue(TestNetworkAd.LOADED.isEmpty());

        result.set(null);
        load("c3");
        assertNotNull(await());
        result.set(null);
        load("c3");
        assertEquals(AdError2.PLACEMENT_PACING.getErrorCode(), ((AdError2) await()).getErrorCode());
    }

    @Test
    public void aSecondLoadWhileLoadingIsTooFrequent() throws Exception {
        pullConfig(new JSONArray().put(layer("f1", slot("silent_1", 1))), new JSONArray());
        InterstitialAd2 ad = load("f1");
        ad.load();
        assertEquals(AdError2.LOAD_TOO_FREQUENTLY.getErrorCode(), ((AdError2) await()).getErrorCode());
    }

    @Test
    public void loadWithTimeoutReportsTimeoutWhenNoSlotAnswers() throws Exception {
        pullConfig(new JSONArray().put(layer("t1", slot("silent_1", 1))), new JSONArray());
        InterstitialAd2 ad = new InterstitialAd2(app, "t1");
        ad.setLoadListener(listener);
        ad.loadWithTimeout(500);
        assertEquals(AdError2.TIMEOUT_ERROR.getErrorCode(), ((AdError2) await()).getErrorCode());
    }

    @Test
    public void headerBidResultsMoveTheBiddingSlotIntoTheWaterfall() throws Exception {
        pullConfig(new JSONArray().put(layer("h1", slot("nofill_1", 1), slot("fill_hb", 2).put("", 1))),
                new JSONArray());
        InterstitialAd2 ad = load("h1");
        BaseAdLoaderManager loader = ad.loaderManager;
        assertEquals(1, loader.loaderManager.getBiddingItems().size());
        assertTrue(BidManager.isRunning());

        BidManager.getInstance().onAdsLoaded(Collections.singletonList(new BidResult("h1", 5.0, 0)));

        assertTrue(loader.loaderManager.getBiddingItems().isEmpty());
        assertEquals(5, loader.loaderManager.getReadyItems().get(1).getBid());
        assertSame(ad, await());
        assertTrue(TestNetworkAd.LOADED.contains("fill_hb"));
    }

    @Test
    public void theAnchorsAnswerBidsForTheBiddingSlotWhichJoinsTheWaterfallAtThatPrice() throws Exception {
        JSONObject anchor = new JSONObject().put("name", "adshonor").put("identity", "451").put("level", 1);
        pullConfig(new JSONArray().put(layer("451", anchor, slot("fill_hb", 2).put("", 1))), new JSONArray());
        LoaderManager layer = load("451").loaderManager.loaderManager;
        assertNotNull(await());

        AdSlot bidder = null;
        for (AdSlot slot : layer.getReadyItems()) {
            bidder = "fill_hb".equals(slot.getSpotId()) ? slot : bidder;
        }
        assertTrue(bidder.isHbResultValid());
        assertEquals((long) LocalServer.BID_PRICE, bidder.getBid());
    }

    @Test
    public void theFunnelEventsOfLoadsAreUploadedOnceInBatchesToTheStatsServer() throws Exception {
        Settings2.putString(app, "ad_san_stats_config", "on"); // upload settings: a full batch (2 events) goes at once
        Settings2.putString(app, "max_upload_events", "2");
        Settings2.putString(app, "min_upload_interval", "0");
        List<String> pids = Arrays.asList("up1", "up2", "up3");
        pullConfig(new JSONArray().put(layer("up1", slot("fill_1", 1))).put(layer("up2", slot("fill_1", 1)))
                .put(layer("up3", slot("fill_1", 1))), new JSONArray());
        for (String pid : pids) {
            result.set(null);
            load(pid);
            assertNotNull(await());
        }

        List<String> sent = new ArrayList<>();
        for (int i = 0; i < 400 && !sent.containsAll(pids); i++) {
            Thread.sleep(20);
            sent.clear();
            for (RecordedRequest request : LocalServer.getInstance().requests(LocalServer.STATS_PATH)) {
                JSONArray batch = new JSONArray(request.getBody().clone().readUtf8());
                for (int e = 0; e < batch.length(); e++) {
                    String pid = batch.getJSONObject(e).getJSONObject("params").optString("pid");
                    if (batch.getJSONObject(e).optString("name").equals("AD_RequestHandle_S") && pids.contains(pid)) {
                        assertTrue(batch.length() <= 2);
                        sent.add(pid);
                    }
                }
            }
        }
        assertEquals(pids, sent);
    }
}
