package ads.advance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ads.cache.MadsDatabase;
import app.util2.Settings2;
import server.LocalServer;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdvanceManagerTest {

    @Test
    public void refreshRequestsTheConfiguredPlacementsAndStoresTheirAds() throws Exception {
        app.util2.AdConfig2.setTestServersEnabled(RuntimeEnvironment.getApplication(), true); // plain request bodies, as the test application starts
        assertFalse(AdvanceManager.getInstance().refresh());
        List<String> bodies = new CopyOnWriteArrayList<>();
        LocalServer server = LocalServer.getInstance();
        server.route(LocalServer.ADS_PATH, request -> {
            bodies.add(request.getBody().clone().readUtf8());
            return server.answerAdRequest(request);
        });
        Settings2.putString(RuntimeEnvironment.getApplication(), "advance_ads",
                "{\"groups\":[[\"201\"],[\"202\"]]}");
        assertTrue(AdvanceManager.getInstance().refresh());
        for (int i = 0; i < 500 && MadsDatabase.getInstance().listNativeAds("202").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertFalse(MadsDatabase.getInstance().listNativeAds("201").isEmpty());
        assertFalse(MadsDatabase.getInstance().listNativeAds("202").isEmpty());
        // without custom counts for a position, its placement asks for the configured ad count
        assertTrue(bodies.get(0).contains("\"ad_count\":"));
    }

    @Test
    public void aGroupAnsweredEmptyDoesNotStopTheNextGroup() throws Exception {
        app.util2.AdConfig2.setTestServersEnabled(RuntimeEnvironment.getApplication(), true);
        LocalServer server = LocalServer.getInstance();
        server.route(LocalServer.ADS_PATH, request -> request.getBody().clone().readUtf8().contains("\"pos_id\":211,")
                ? new MockResponse().setBody("") : server.answerAdRequest(request));
        Settings2.putString(RuntimeEnvironment.getApplication(), "advance_ads", "{\"groups\":[[\"211\"],[\"212\"]]}");
        assertTrue(AdvanceManager.getInstance().refresh());
        for (int i = 0; i < 500 && MadsDatabase.getInstance().listNativeAds("212").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(MadsDatabase.getInstance().listNativeAds("211").isEmpty());
        assertFalse(MadsDatabase.getInstance().listNativeAds("212").isEmpty());
    }
}
