package san.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ad.request.AdData;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;

import com.brivatix.R;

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

/** The video view plays its ad's video once the surface is ready, shows progress, and reports the end; a bad source shows the error panel. */
@RunWith(RobolectricTestRunner.class)
public class MediaViewTest {

    private final List<String> events = new ArrayList<>();

    private MediaView show(String videoUrl) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaView view = new MediaView(activity);
        view.setAdData(new AdData(new JSONObject().put("ad_id", "v1")
                .put("video", new JSONObject().put("video_url", videoUrl).put("cover_url", ""))));
        view.setMediaViewListener(new EmptyAdListener() {
            @Override
            public void onComplete() {
                events.add("complete");
            }
        });
        activity.setContentView(view);
        view.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        return view;
    }

    @Test
    public void theVideoPlaysToTheEndAndReportsCompletion() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/v.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaView view = show("http://127.0.0.1/v.mp4");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, view.findViewById(R.id.iv_background).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.seek_progress).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(List.of("complete"), events);
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_background).getVisibility());
    }

    @Test
    public void aSourceThatCannotBeOpenedShowsTheErrorPanel() throws Exception {
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://127.0.0.1/bad.mp4"), new java.io.IOException("no such video"));
        MediaView view = show("http://127.0.0.1/bad.mp4");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_error_layout).getVisibility());
        assertEquals(List.of(), events);
    }
}
