package analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.HostConfig;
import server.LocalServer;
import storage.Storage;

/** Event tracking: Analytics.track* -> reporter queue -> flush -> JSON batch POSTed to the collection server. */
@RunWith(RobolectricTestRunner.class)
public class EventReportingTest {

    private static final String PATH = "/events";
    private final AtomicInteger status = new AtomicInteger(200);
    private LocalServer server;
    private Context context;

    @Before
    public void setUp() {
        context = AppContext.getContext(); // the reporter's context, from the start
        server = LocalServer.getInstance().start();
        server.route(PATH, request -> new MockResponse().setResponseCode(status.get()).setBody("{}"));
        app.util2.AppContextHolder.getContext().getSharedPreferences(HostConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString(HostConfig.KEY_HOST, server.url(PATH)).commit();
        Storage.clear(context, ReporterBase.KEPT_BATCHES);
    }

    @Test
    public void trackedEventFromStartIsPostedInABatch() throws Exception {
        assertNotNull("the start made the reporter", Analytics.tracker);
        Analytics.track("level_up", "7");
        Analytics.trackEventOrSession("purchase_done", "sku1", true);

        JSONArray events = events(awaitBatchWith("purchase_done"));
        assertTrue(events.toString().contains("level_up"));
    }

    @Test
    public void nineEventsWaitTheTenthFlushes() throws Exception {
        ReporterBase reporter = new ReporterBase();
        for (int i = 1; i <= 9; i++) {
            reporter.onEvent("e", new app.events.NameValuePayload("count_" + i, ""), false);
        }
        Thread.sleep(300);
        assertEquals(0, batchesWith("count_1").size());

        reporter.onEvent("e", new app.events.NameValuePayload("count_10", ""), false);
        assertEquals(10, events(awaitBatchWith("count_10")).length());
    }

    @Test
    public void periodicTimerFlushesAfterSixtySeconds() throws Exception {
        ReporterBase reporter = new ReporterBase();
        reporter.onEvent("e", new app.events.NameValuePayload("timed_event", ""), false);
        Thread.sleep(300);
        assertEquals(0, batchesWith("timed_event").size());

        ShadowLooper.idleMainLooper(ReporterBase.PERIOD_MS, TimeUnit.MILLISECONDS);
        awaitBatchWith("timed_event");
    }

    @Test
    public void refusedBatchIsKeptAndSentOnReconnect() throws Exception {
        status.set(500);
        ReporterBase reporter = new ReporterBase();
        reporter.onEvent("e", new app.events.NameValuePayload("kept_event", ""), true);
        awaitBatchWith("kept_event");
        assertEquals(1, Storage.load(context, ReporterBase.KEPT_BATCHES).size());

        status.set(200);
        reporter.connect();
        assertEquals(0, Storage.load(context, ReporterBase.KEPT_BATCHES).size());
        assertEquals(2, batchesWith("kept_event").size());
    }

    private List<RecordedRequest> batchesWith(String marker) {
        List<RecordedRequest> list = server.requests(PATH);
        list.removeIf(r -> !r.getBody().clone().readUtf8().contains(marker));
        return list;
    }

    private JSONObject awaitBatchWith(String marker) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            List<RecordedRequest> found = batchesWith(marker);
            if (!found.isEmpty()) {
                assertEquals("POST", found.get(0).getMethod());
                return new JSONObject(found.get(0).getBody().clone().readUtf8());
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no batch with " + marker);
    }

    private static JSONArray events(JSONObject batch) throws Exception {
        return batch.getJSONArray("events");
    }
}
