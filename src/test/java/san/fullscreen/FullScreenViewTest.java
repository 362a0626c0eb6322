package san.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ads3.RewardedAd;
import app.util2.AppContextHolder;
import fullscreen.FullScreenActivity;
import server.LocalServer;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.ViewGroup;

import com.brivatix.R;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A rewarded MADS ad with a VAST video plays in FullScreenView; its events reach the app's listener. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenViewTest {

    private static final String VIDEO = "http://127.0.0.1/vast.mp4";

    /** A VAST document whose one linear creative plays url. */
    static String vast(String url) {
        return "<VAST version=\"3.0\"><Ad id=\"1\"><InLine><AdTitle>Puzzle Quest</AdTitle>"
                + "<Creatives><Creative><Linear><Duration>00:00:10</Duration>"
                + "<MediaFiles><MediaFile type=\"video/mp4\" width=\"640\" height=\"360\">" + url + "</MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    /** A video of that length in the video cache, which the player plays (MediaPlayer: no consent); its first frame shows at once. */
    static void cacheVideo(String url, int duration) {
        san.layer.ConsentStatus.setConsent(false);
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 0);
        info.scheduleInfoAtOffset(1, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad.source.SourceManager.resolvePath(url)), info);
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

    /** The ad server answers with one rewarded VAST ad whose reward time is 4 s. */
    private RewardedAd loadRewarded(String posId) throws Exception {
        LocalServer.getInstance().route(LocalServer.ADS_PATH, request -> {
            try {
                JSONObject ad = new JSONObject().put("ad_id", posId + "_v").put("pos_id", posId).put("placement_id", posId)
                        .put("bid", "1").put("cid", "1001").put("title", "Puzzle Quest").put("ad_type", 4)
                        .put("expire_at", System.currentTimeMillis() + 3600_000L)
                        .put("target_url", LocalServer.getInstance().url("/landing"))
                        .put("creative", new JSONObject().put("title", "Puzzle Quest"))
                        .put("full_screen", new JSONObject().put("title", "Puzzle Quest"))
                        .put("error", new JSONObject().put("code", 4))
                        .put("vast_data", vast(VIDEO)).put("image", new JSONObject().put("url", LocalServer.getInstance().url("/end.png")))
                        .put("video_item", new JSONObject().put("title", "Puzzle Quest").put("cta_text", "Play").put("reward_time", 4));
                JSONArray ads = new JSONArray().put(ad);
                JSONObject answer = new JSONObject().put("", 0).put("timestamp", System.currentTimeMillis() / 1000L)
                        .put("placements", new JSONArray().put(new JSONObject().put("pos_id", posId).put("ads", ads).put("", ads)));
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString());
            } catch (Exception e) {
                return new MockResponse().setResponseCode(500);
            }
        });
        return fullscreen.FullScreenActivityTest.loadRewarded(posId, events);
    }

    private FullScreenView showVideo(RewardedAd ad) {
        ad.show();
        Intent intent = shadowOf((Application) AppContextHolder.getContext()).getNextStartedActivity();
        ActivityController<FullScreenActivity> controller = Robolectric.buildActivity(FullScreenActivity.class, intent).setup();
        FullScreenView view = (FullScreenView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        attachSurface(view);
        return view;
    }

    @Test
    public void aRewardedVastVideoReportsImpressionClickRewardAtTheEndAndClose() throws Exception {
        cacheVideo(VIDEO, 10000);
        FullScreenView view = showVideo(loadRewarded("601"));
        play(1000);
        assertEquals(List.of("impression"), events);

        view.findViewById(R.id.btn_cta_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("impression", "click"), events);

        play(10000);
        assertEquals(List.of("impression", "click", "reward"), events);

        view.handleClose();
        assertEquals(List.of("impression", "click", "reward", "close true"), events);
    }
}
