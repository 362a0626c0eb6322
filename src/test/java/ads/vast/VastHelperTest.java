package ads.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ad.request.AdData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class VastHelperTest {

    private static final String INLINE = "<VAST version=\"3.0\"><Ad id=\"1\"><InLine><AdTitle>Puzzle Quest</AdTitle>"
            + "<Impression>http://127.0.0.1/imp</Impression><Creatives><Creative><Linear><Duration>00:01:05.250</Duration>"
            + "<TrackingEvents><Tracking event=\"start\">http://127.0.0.1/start</Tracking>"
            + "<Tracking event=\"midpoint\">http://127.0.0.1/mid</Tracking></TrackingEvents>"
            + "<VideoClicks><ClickThrough>http://127.0.0.1/landing</ClickThrough><ClickTracking>http://127.0.0.1/click</ClickTracking></VideoClicks>"
            + "<MediaFiles><MediaFile type=\"video/webm\" width=\"320\" height=\"180\">http://127.0.0.1/v.webm</MediaFile>"
            + "<MediaFile type=\"video/mp4\" width=\"640\" height=\"360\">http://127.0.0.1/v.mp4</MediaFile></MediaFiles>"
            + "</Linear></Creative><Creative><CompanionAds><Companion width=\"300\" height=\"250\">"
            + "<StaticResource creativeType=\"image/png\">http://127.0.0.1/end.png</StaticResource></Companion></CompanionAds>"
            + "</Creative></Creatives></InLine></Ad></VAST>";

    private String served(String path, String body) {
        LocalServer server = LocalServer.getInstance().start();
        server.route(path, request -> new MockResponse().setBody(body));
        return server.url(path);
    }

    private String request(AdData adData, String vast) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        String[] error = {null};
        VastHelper.requestVast(RuntimeEnvironment.getApplication(), adData, vast, new VastHelper.VastCallback() {
            public void onComplete() { done.countDown(); }
            public void onError(String message) { error[0] = String.valueOf(message); done.countDown(); }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return error[0];
    }

    @Test
    public void aVastDocumentFromTheServerFillsTheAdAndItsTrackers() throws Exception {
        AdData adData = new AdData(new JSONObject().put("ad_id", "a1"));
        assertNull(request(adData, served("/vast/inline", INLINE)));

        assertEquals("http://127.0.0.1/v.mp4", adData.getVideoConfig().getMediaUrl());
        assertEquals(640, adData.getVideoConfig().getWidth());
        assertEquals(65, adData.getVideoConfig().getDuration());
        assertEquals("Puzzle Quest", adData.getVideoConfig().getTitle());
        assertEquals(Collections.singletonList("http://127.0.0.1/end.png"), adData.getVideoConfig().getImageUrls());
        assertEquals("http://127.0.0.1/landing", adData.getClickThrough());
        assertEquals(Collections.singletonList("http://127.0.0.1/imp"), adData.getTrackers().getImpressionTrackers());
        assertEquals(Collections.singletonList("http://127.0.0.1/click"), adData.getTrackers().getClickTrackers());
        assertTrue(adData.getTrackers().isImpressionsFired());
        assertNotNull(adData.getExtra());
    }

    @Test
    public void aWrapperIsFollowedAndItsTrackersAreKept() throws Exception {
        String inline = served("/vast/wrapped", INLINE);
        String wrapper = "<VAST version=\"3.0\"><Ad><Wrapper><VASTAdTagURI>" + inline + "</VASTAdTagURI>"
                + "<Impression>http://127.0.0.1/wrapper-imp</Impression></Wrapper></Ad></VAST>";
        AdData adData = new AdData(new JSONObject().put("ad_id", "a2"));
        // the document itself, as the ad's vast_data carries it
        assertNull(request(adData, wrapper));
        assertEquals(Arrays.asList("http://127.0.0.1/wrapper-imp", "http://127.0.0.1/imp"),
                adData.getTrackers().getImpressionTrackers());
        assertEquals("http://127.0.0.1/v.mp4", adData.getVideoConfig().getMediaUrl());
    }

    @Test
    public void aDocumentWithoutMediaEndsInTheErrorPath() throws Exception {
        AdData adData = new AdData(new JSONObject().put("ad_id", "a3"));
        String error = request(adData, served("/vast/empty", "<VAST version=\"3.0\"></VAST>"));
        assertNotNull(error);
        assertTrue(adData.getTrackers().getImpressionTrackers().isEmpty());
    }
}
