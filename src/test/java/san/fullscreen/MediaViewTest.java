package san.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.request.AdData;
import ad.source.SourceManager;
import app.event.EventRow;
import app.event.EventStore;
import san.layer.ConsentStatus;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.brivatix.R;

import org.json.JSONObject;
import org.junit.Before;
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
 * The video view plays its ad's video through the presenter and the media layer's MediaPlayer: it
 * shows the progress and the end, and the play reaches the video stats; a lost window focus pauses
 * the video until the focus comes back; a bad source shows the error panel.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaViewTest {

    private final List<String> events = new ArrayList<>();

    @Before
    public void useMediaPlayer() {
        // without consent the media layer plays through MediaPlayerWrapper, not ExoPlayer
        ConsentStatus.setConsent(false);
    }

    /** A video of that length in the video cache, which the player plays; its first frame shows at its start. */
    private static void cacheVideo(String url, int duration) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 0);
        info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SourceManager.resolvePath(url)), info);
    }

    private MediaView show(String adId, String videoUrl) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaView view = new MediaView(activity);
        view.setAdData(new AdData(new JSONObject().put("ad_id", adId)
                .put("track_info", new JSONObject().put("source_type", "mads"))
                .put("video", new JSONObject().put("video_url", videoUrl).put("cover_url", ""))));
        view.setMediaViewListener(new EmptyAdListener() {
            @Override
            public void onComplete() {
                events.add("complete");
            }
        });
        activity.setContentView(view);
        SurfaceTexture texture = new SurfaceTexture(0);
        view.textureView.setSurfaceTexture(texture);
        view.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 320, 180);
        return view;
    }

    /** The position ticks come from the player's own thread, so the clock moves in small steps. */
    private static void play(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays until the condition holds (the player runs on its own thread), for at most 10 s of video time. */
    private static void playUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            play(100);
        }
    }

    private static List<String> playSteps(String adId) throws InterruptedException {
        List<String> steps = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            steps.clear();
            for (EventRow row : EventStore.getInstance().queryEvents("100", new String[]{"Mads_VideoPlayProcess"})) {
                if (adId.equals(row.payload.optString("pid"))) {
                    steps.add(row.payload.optString("duration"));
                }
            }
            if (steps.contains("complete")) {
                break;
            }
            Thread.sleep(20);
        }
        return steps;
    }

    @Test
    public void theVideoPlaysToTheEndAndItsPlayReachesTheStats() throws Exception {
        cacheVideo("http://127.0.0.1/v.mp4", 3000);
        MediaView view = show("v1", "http://127.0.0.1/v.mp4");
        playUntil(() -> view.findViewById(R.id.iv_background).getVisibility() == View.GONE);
        play(500);
        ProgressBar seek = view.findViewById(R.id.seek_progress);
        assertEquals(View.GONE, view.findViewById(R.id.iv_background).getVisibility());
        assertEquals(View.VISIBLE, seek.getVisibility());
        assertEquals(3000, seek.getMax());
        assertTrue(seek.getProgress() > 0);

        playUntil(() -> !events.isEmpty());
        assertEquals(List.of("complete"), events);
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_background).getVisibility());
        assertEquals(List.of("play", "start", "quarter", "half", "threequarter", "complete"), playSteps("v1"));
    }

    @Test
    public void aLostWindowFocusPausesTheVideoUntilTheFocusComesBack() throws Exception {
        cacheVideo("http://127.0.0.1/f.mp4", 3000);
        MediaView view = show("f1", "http://127.0.0.1/f.mp4");
        playUntil(() -> view.findViewById(R.id.iv_background).getVisibility() == View.GONE);
        play(500);
        view.onWindowFocusChanged(false);
        play(200);
        ProgressBar seek = view.findViewById(R.id.seek_progress);
        int paused = seek.getProgress();
        play(3000);
        assertEquals(paused, seek.getProgress());
        assertEquals(List.of(), events);

        view.onWindowFocusChanged(true);
        playUntil(() -> !events.isEmpty());
        assertEquals(List.of("complete"), events);
    }

    @Test
    public void aSourceThatCannotBeOpenedShowsTheErrorPanel() throws Exception {
        ShadowMediaPlayer.addException(DataSource.toDataSource(SourceManager.resolvePath("http://127.0.0.1/bad.mp4")),
                new java.io.IOException("no such video"));
        MediaView view = show("b1", "http://127.0.0.1/bad.mp4");
        View errorPanel = view.findViewById(R.id.ll_error_layout);
        // the player fails on its own thread
        for (int i = 0; i < 100 && errorPanel.getVisibility() != View.VISIBLE; i++) {
            play(100);
        }
        assertEquals(View.VISIBLE, errorPanel.getVisibility());
        assertEquals(List.of(), events);
    }
}
