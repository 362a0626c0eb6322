package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.HostConfig;
import server.LocalServer;

/** Attribution: the start sets up Adjust; events go out with the tokens of the session params; the callback reports. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Test
    public void startConfiguresAdjustAndEventsUseMappedTokens() {
        assertNotNull("the start handed Adjust its config", Adjust.getConfig());
        assertEquals("standin_token", Adjust.getConfig().appToken);

        Map<String, String> params = new HashMap<>();
        params.put("purchase", "tok123");
        AnalyticsTracker.setSessionParams(params);

        assertTrue(AnalyticsTracker.trackEvent("purchase", 1.99, "USD"));
        List<AdjustEvent> events = Adjust.getTrackedEvents();
        AdjustEvent last = events.get(events.size() - 1);
        assertEquals("tok123", last.eventToken);
        assertEquals(1.99, last.revenue, 0.0001);
        assertEquals("USD", last.currency);

        int before = events.size();
        assertFalse("an event without a token is not sent", AnalyticsTracker.trackEventNoRevenue("unmapped"));
        assertTrue(AnalyticsTracker.trackEventNoRevenue("purchase"));
        assertEquals(before + 1, Adjust.getTrackedEvents().size());
        assertEquals(null, Adjust.getTrackedEvents().get(before).revenue);
    }

    @Test
    public void attributionCallbackIsForwardedAndReported() throws Exception {
        LocalServer server = LocalServer.getInstance().start();
        server.route("/attribution-events", request -> new MockResponse().setBody("{}"));
        app.util2.AppContextHolder.getContext().getSharedPreferences(HostConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString(HostConfig.KEY_HOST, server.url("/attribution-events")).commit();
        AtomicReference<AdjustAttribution> forwarded = new AtomicReference<>();
        AnalyticsTracker.setOnAttributionChangedListener(forwarded::set);

        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Organic";
        attribution.costAmount = "0.4321";
        Adjust.deliverAttribution(attribution);

        assertSame(attribution, forwarded.get());
        assertSame(attribution, Adjust.getAttribution());
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            for (RecordedRequest r : server.requests("/attribution-events")) {
                if (r.getBody().clone().readUtf8().contains("0.4321")) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the attribution event did not reach the collection server");
    }

    @Test
    public void hmsAdvertisingIdIsFetchedIntoPrefs() {
        com.huawei.hms.ads.identifier.AdvertisingIdClient.setDeviceOaid("hms-oaid-7", false);
        new AdIdFetcher().run();
        // the code's key is a hidden string, read here the same way
        assertEquals("hms-oaid-7", SharedPrefsUtil.getString3(AppContextHolder.getContext(),
                strings.StringDecoder.decode(new byte[]{}, ""), ""));
    }
}
