package ad.attribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.request.AdData;
import app.util2.Settings2;
import server.LocalServer;
import server.Pump;
import server.TrackingServer;

@RunWith(RobolectricTestRunner.class)
public class ClickTrackingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocalServer server = LocalServer.getInstance().start();
    private final List<Boolean> results = new CopyOnWriteArrayList<>();
    private final AdData adData = new AdData(new JSONObject());

    @After
    public void tearDown() {
        TrackingServer.getInstance().failNext(0);
        Settings2.putString(app, "san_config", "");
    }

    @Test
    public void eachClickUrlIsSentAndReported() {
        List<String> urls = Arrays.asList(server.url("/track/t1/a"), server.url("/track/t1/b"));
        AttributionManager.getInstance().dispatchClicks(urls, adData, results::add);

        assertTrue(Pump.until(() -> results.size() == 2, 5000));
        assertEquals(Arrays.asList(false, false), results);
        assertEquals(1, server.requests("/track/t1/a").size());
        assertEquals(1, server.requests("/track/t1/b").size());
    }

    @Test
    public void failedClickUrlIsReportedAsFailure() {
        TrackingServer.getInstance().failNext(1);
        AttributionManager.getInstance().dispatchClicks(Collections.singletonList(server.url("/track/t2")), adData, results::add);

        assertTrue(Pump.until(() -> results.size() == 1, 5000));
        assertTrue(results.get(0));
    }

    @Test
    public void reportModeOneRetriesAFailedUrlUpToThePingRetryCount() {
        Settings2.putString(app, "san_config", "{\"report_mode\":1}");
        AttributionManager.retryBaseDelay = 0;
        AttributionManager.retryDelayStep = 0;

        TrackingServer.getInstance().failNext(1);
        AttributionManager.getInstance().dispatchClicks(Collections.singletonList(server.url("/track/t3")), adData, results::add);
        assertTrue(Pump.until(() -> results.size() == 1, 5000));
        assertFalse(results.get(0));
        assertEquals(2, server.requests("/track/t3").size());

        TrackingServer.getInstance().failNext(10);
        AttributionManager.getInstance().dispatchClicks(Collections.singletonList(server.url("/track/t4")), adData, results::add);
        assertTrue(Pump.until(() -> results.size() == 2, 5000));
        assertTrue(results.get(1));
        assertEquals(2, server.requests("/track/t4").size());
    }
}
