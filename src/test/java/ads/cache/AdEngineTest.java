package ads.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ad.action.ImpressionUtils;
import ad.attribution.LogTags;
import ad.request.AdData;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

import server.LocalServer;
import server.Pump;
import server.TrackingServer;

@RunWith(RobolectricTestRunner.class)
public class AdEngineTest {

    private static void store(String posId, JSONObject ad) {
        MadsDatabase.getInstance().insertMadsAdPairs(Collections.singletonList(new Pair<>(new AdData(ad), posId)));
    }

    private static JSONObject ad(String adId, long expireAt, int maxShow) throws Exception {
        return new JSONObject().put("ad_id", adId).put("bid", "1").put("interval_return", 2).put("expire_at", expireAt)
                .put("show_limit", new JSONObject().put("max_show", maxShow));
    }

    @Test
    public void aStoredReadyAdIsFetchedForItsPlacement() throws Exception {
        store("101", ad("a1", System.currentTimeMillis() + 60_000, -1).put("interval_return", 1));
        assertEquals("a1", AdEngine.getInstance().getFirstActiveAd("101").getAdId()); // listed as active
        Pair<Integer, AdData> result = AdEngine.getInstance().fetchAdForPlacement("101", "rid", "mads");
        assertEquals("a1", result.second.getAdId());
        assertEquals("rid", result.second.getRequestId());
        assertEquals(9300, (int) AdEngine.getInstance().fetchAdForPlacement("102", "rid", "mads").first);
    }

    @Test
    public void expiredAdsAreRefusedAndDropped() throws Exception {
        store("111", ad("old", System.currentTimeMillis() - 1000, -1));
        Pair<Integer, AdData> result = AdEngine.getInstance().fetchAdForPlacement("111", "rid", "mads");
        assertNull(result.second);
        assertEquals(0, MadsDatabase.getInstance().listNativeAds("111").size());
    }

    @Test
    public void anAdShownUpToItsCapIsNoLongerFetched() throws Exception {
        JSONObject json = ad("c1", System.currentTimeMillis() + 60_000, 1);
        store("121", json);
        assertEquals("c1", AdEngine.getInstance().fetchAdForPlacement("121", "rid", "mads").second.getAdId());
        MadsDatabase.getInstance().updateShowCount(new AdData(json));
        assertNull(AdEngine.getInstance().fetchAdForPlacement("121", "rid", "mads").second);
    }

    @Test
    public void aFailedShowUrlIsStoredAndSentAgainWhenTheNetworkReturns() throws Exception {
        LocalServer server = LocalServer.getInstance().start();
        AdData ad = new AdData(new JSONObject().put("ad_id", "f1").put("placement_id", "fp1")
                .put("show_urls", new JSONArray().put(server.url("/track/show?ad=f1"))));
        TrackingServer.getInstance().failNext(1);
        ImpressionUtils.trackClickAd(ad);
        assertTrue(Pump.until(() -> MadsDatabase.getInstance().listRetryAds(10).stream().anyMatch(s -> "f1".equals(s.getAdId())), 5000));

        // The start registers the network receiver once per process; earlier tests in this JVM may have used it.
        Field started = LogTags.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(null, false);
        LogTags.initTracking();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Pump.until(() -> server.requests("/track/show?ad=f1").size() == 2, 8000));
    }
}
