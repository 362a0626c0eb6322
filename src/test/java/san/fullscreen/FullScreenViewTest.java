package san.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.source.SourceManager;
import ads3.RewardedAd;
import app.util2.AppContextHolder;
import fullscreen.FullScreenActivity;
import server.LocalServer;
import server.Pump;
import server.TrackingServer;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatix.R;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen MADS ads served by the test's own ad-server route: a native creative shows, and a rewarded VAST
 * video, whose media the SDK downloads, plays in FullScreenView; their events reach the app's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenViewTest {

    /** A VAST document whose one linear creative plays url. */
    static String vast(String url) {
        return "<VAST version=\"3.0\"><Ad id=\"1\"><InLine><AdTitle>Puzzle Quest</AdTitle>"
                + "<Creatives><Creative><Linear><Duration>00:00:10</Duration>"
                + "<MediaFiles><MediaFile type=\"video/mp4\" width=\"640\" height=\"360\">" + url + "</MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    /** A rewarded VAST ad whose video plays url, with its end image; the reward is due after 4 s. */
    static JSONObject vastAd(String url) throws Exception {
        return new JSONObject().put("ad_type", 4).put("error", new JSONObject().put("code", 4)).put("vast_data", vast(url))
                .put("image", new JSONObject().put("url", LocalServer.getInstance().url("/end.png")))
                .put("video_item", new JSONObject().put("title", "Puzzle Quest").put("cta_text", "Play").put("reward_time", 4));
    }

    /** A video of that length, which the player plays (MediaPlayer: no consent); its first frame shows at once. */
    static ShadowMediaPlayer.MediaInfo video(int duration) {
        san.layer.ConsentStatus.setConsent(false);
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 0);
        info.scheduleInfoAtOffset(1, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        return info;
    }

    /** The video of that length stands in the video cache. */
    static void cacheVideo(String url, int duration) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SourceManager.resolvePath(url)), video(duration));
    }

    /** The view's texture is ready: the video starts. */
    static void attachSurface(FullScreenView view) {
        SurfaceTexture texture = new SurfaceTexture(0);
        view.textureView.setSurfaceTexture(texture);
        view.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 640, 360);
    }

    /** The position ticks come from the player's own thread, so the clock moves in small steps. */
    static void play(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private final List<String> events = new ArrayList<>();

    /** The ad server's answer: this one ad for posId. */
    public static MockResponse answer(String posId, JSONObject ad) throws Exception {
        JSONArray ads = new JSONArray().put(ad.put("ad_id", posId + "_a").put("pos_id", posId).put("placement_id", posId)
                .put("bid", "1").put("cid", "1001").put("title", "Puzzle Quest").put("expire_at", System.currentTimeMillis() + 3600_000L)
                .put("target_url", LocalServer.getInstance().url("/landing")).put("creative", new JSONObject().put("title", "Puzzle Quest"))
                .put("full_screen", new JSONObject().put("title", "Puzzle Quest"))
                .put("show_urls", new JSONArray().put(LocalServer.getInstance().url(TrackingServer.PATH + "/show?ad=" + posId))));
        JSONObject answer = new JSONObject().put("", 0).put("timestamp", System.currentTimeMillis() / 1000L)
                .put("placements", new JSONArray().put(new JSONObject().put("pos_id", posId).put("ads", ads).put("", ads)));
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString());
    }

    /**
     * The ad server answers with this one ad for posId; the rewarded ad is loaded from it and shown as soon as it is
     * loaded (a load failure that follows the success, from a hidden string in LoadErrorListener, would otherwise take
     * a VAST ad before the show). The intent of the activity it starts.
     */
    static Intent loadAndShow(String posId, JSONObject ad, List<String> events) throws Exception {
        LocalServer.getInstance().route(LocalServer.ADS_PATH, request -> answer(posId, ad));
        RewardedAd rewarded = new RewardedAd(AppContextHolder.getContext(), posId);
        fullscreen.FullScreenActivityTest.load(rewarded, events, rewarded::show);
        return shadowOf((Application) AppContextHolder.getContext()).getNextStartedActivity();
    }

    static FullScreenActivity start(Intent intent) {
        return Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
    }

    @Test
    public void aNativeFullScreenAdShowsItsCreative() throws Exception {
        FullScreenActivity activity = start(loadAndShow("602", new JSONObject().put("ad_type", 2), events));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Puzzle Quest", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(List.of("impression"), events);
    }

    @Test
    public void aRewardedVastVideoIsDownloadedForThePlayerAndReportsItsShowImpressionClickRewardAtTheEndAndClose() throws Exception {
        String url = LocalServer.getInstance().url("/media/vast.mp4");
        LocalServer.getInstance().route("/media/", request -> new MockResponse().setBody("mp4 frames"));
        ShadowMediaPlayer.MediaInfo info = video(10000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> SourceManager.isCached(url)
                && source.equals(DataSource.toDataSource(SourceManager.getCachePath(url))) ? info : null);
        Intent intent = loadAndShow("601", vastAd(url), events);
        assertTrue(Pump.until(() -> SourceManager.isCached(url), 5000));
        FullScreenView view = (FullScreenView) ((ViewGroup) start(intent).findViewById(android.R.id.content)).getChildAt(0);
        attachSurface(view);
        play(1000);
        assertEquals(List.of("impression"), events);

        view.findViewById(R.id.btn_cta_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("impression", "click"), events);

        play(10000);
        assertEquals(List.of("impression", "click", "reward"), events);

        view.handleClose();
        assertEquals(List.of("impression", "click", "reward", "close true"), events);
        assertTrue(Pump.until(() -> LocalServer.getInstance().requests(TrackingServer.PATH + "/show?ad=601").size() == 1, 5000));
    }
}
