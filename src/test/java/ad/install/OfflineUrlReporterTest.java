package ad.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import ad.request.AdData;
import ads.cache.MadsDatabase;
import server.LocalServer;
import server.Pump;
import server.TrackingServer;

@RunWith(RobolectricTestRunner.class)
public class OfflineUrlReporterTest {

    private final LocalServer server = LocalServer.getInstance().start();

    @After
    public void tearDown() {
        TrackingServer.getInstance().failNext(0);
        MadsDatabase.getInstance().removeTrackUrls(Arrays.asList(
                server.url("/track/offline?ad=o1"), server.url("/track/offline?ad=o2")));
    }

    private static long pending(String adId) {
        return MadsDatabase.getInstance().listRetryAds(10).stream().filter(s -> adId.equals(s.getAdId())).count();
    }

    @Test
    public void storedUrlIsSentAgainUntilItGoesThroughThenDropped() throws Exception {
        AdData ad = new AdData(new JSONObject().put("ad_id", "o1").put("pos_id", "p1"));
        String url = server.url("/track/offline?ad=o1");
        MadsDatabase.getInstance().insertTrackUrls(ad, Collections.singletonList(url));

        TrackingServer.getInstance().failNext(1);
        OfflineUrlReporter.reportOfflineTrackUrls();
        assertTrue(Pump.until(() -> server.requests("/track/offline?ad=o1").size() == 1, 5000));
        assertEquals(1, pending("o1"));

        OfflineUrlReporter.reportOfflineTrackUrls();
        assertTrue(Pump.until(() -> server.requests("/track/offline?ad=o1").size() == 2, 5000));
        assertTrue(Pump.until(() -> pending("o1") == 0, 5000));
    }

    @Test
    public void urlIsGivenUpAfterTheRetryLimit() throws Exception {
        AdData ad = new AdData(new JSONObject().put("ad_id", "o2").put("pos_id", "p1"));
        MadsDatabase.getInstance().insertTrackUrls(ad, Collections.singletonList(server.url("/track/offline?ad=o2")));

        TrackingServer.getInstance().failNext(100);
        for (int i = 0; i < 5; i++) {
            OfflineUrlReporter.reportOfflineTrackUrls();
            Pump.until(() -> false, 300);
        }
        assertEquals(3, server.requests("/track/offline?ad=o2").size());
    }
}
