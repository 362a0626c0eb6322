package ad.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.request.AdData;
import app.ads3.CleanupManager;
import server.LocalServer;
import server.Pump;

@RunWith(RobolectricTestRunner.class)
public class ImpressionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocalServer server = LocalServer.getInstance().start();

    @Test
    public void impressionSendsTheImpressionUrls() throws Exception {
        AdData ad = new AdData(new JSONObject().put("ad_id", "i1").put("placement_id", "ip1")
                .put("impression_urls", new JSONArray().put(server.url("/track/imp?ad=i1"))));

        ImpressionUtils.trackImpression(ad);

        assertTrue(Pump.until(() -> server.requests("/track/imp?ad=i1").size() == 1, 5000));
    }

    @Test
    public void firstShowSendsShowUrlsCountsTheShowAndKeepsTheAdRecord() throws Exception {
        long today = System.currentTimeMillis() / 86400000L;
        AdData ad = new AdData(new JSONObject().put("ad_id", "s1").put("placement_id", "sp1")
                .put("show_record", today + "_3")
                .put("show_urls", new JSONArray().put(server.url("/track/show?ad=s1"))));

        ImpressionUtils.trackClickAd(ad);
        ImpressionUtils.trackClickAd(ad);

        assertEquals(today + "_4", ad.getShowCountRecord());
        assertTrue(Pump.until(() -> CleanupManager.getStore(app).getRecord("sp1") != null, 5000));
        assertNotNull(CleanupManager.getStore(app).getRecord("sp1"));
        assertTrue(Pump.until(() -> server.requests("/track/show?ad=s1").size() == 1, 5000));
        Pump.until(() -> false, 300);
        assertEquals(1, server.requests("/track/show?ad=s1").size());
    }
}
