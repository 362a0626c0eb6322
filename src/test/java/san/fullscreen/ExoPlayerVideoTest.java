package san.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.player.ExoPlayerWrapper;
import ad.source.SourceManager;
import server.LocalServer;
import server.Pump;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brivatix.R;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * With consent (the default) the media layer plays through ExoPlayer (alone in its class: the player is chosen
 * once per process). A rewarded VAST video of 10 s, a real MP4 with no decoder here, plays on ExoPlayer's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayerVideoTest {

    @Test
    public void aRewardedVastVideoPlaysThroughExoPlayerRewardsAtTheEndAndCloses() throws Exception {
        byte[] mp4 = Files.readAllBytes(Paths.get("src/test/media/ad.mp4"));
        String url = LocalServer.getInstance().url("/media/exo.mp4");
        LocalServer.getInstance().route("/media/", request -> new MockResponse().setBody(new Buffer().write(mp4)));
        List<String> events = new ArrayList<>();
        JSONObject ad = FullScreenViewTest.vastAd(url);
        ad.getJSONObject("video_item").put("show_volume", true);
        Intent intent = FullScreenViewTest.loadAndShow("701", ad, events);
        assertTrue(Pump.until(() -> SourceManager.isCached(url), 5000));
        FullScreenView view = (FullScreenView) ((ViewGroup) FullScreenViewTest.start(intent).findViewById(android.R.id.content)).getChildAt(0);
        FullScreenViewTest.attachSurface(view);
        View volume = view.findViewById(R.id.iv_volume);
        assertTrue(Pump.until(() -> volume.getVisibility() == View.VISIBLE, 10000)); // the play has started
        assertEquals(List.of("impression"), events);

        assertTrue(Pump.until(() -> events.contains("reward"), 10000));
        assertTrue(Pump.until(() -> volume.getVisibility() == View.GONE, 10000)); // the end card
        view.handleClose();
        assertEquals(List.of("impression", "reward", "close true"), events);
    }

    /** A playback error (a missing media file) releases the player: its playback thread ends. */
    @Test
    public void aPlaybackErrorReleasesThePlayer() {
        long before = playbackThreads();
        ExoPlayerWrapper wrapper = new ExoPlayerWrapper(RuntimeEnvironment.getApplication());
        wrapper.init();
        assertEquals(before + 1, playbackThreads());
        wrapper.setDataSource("/missing/ad.mp4");
        assertTrue(Pump.until(() -> playbackThreads() == before, 10000));
    }

    private static long playbackThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("ExoPlayer:Playback")).count();
    }
}
