package san.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static san.fullscreen.FullScreenViewTest.VAST;
import static san.fullscreen.FullScreenViewTest.VIDEO;

import ad.request.AdData;
import ads3.AdFormat2;
import app.util2.Settings2;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The close, skip and reward rules of FullScreenView's VAST video (its own class: the SDK starts once a JVM). */
@RunWith(RobolectricTestRunner.class)
public class FullScreenViewRulesTest {

    private final List<String> events = new ArrayList<>();

    /** A 30 s VAST video (reward time 15 s) on screen, already playing. */
    private FullScreenView play(AdFormat2 format) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdData adData = new AdData(new JSONObject().put("ad_id", format + "_v")
                .put("image", new JSONObject().put("url", "http://127.0.0.1/end.png"))
                .put("video_item", new JSONObject().put("title", "Puzzle Quest").put("reward_time", 15)));
        ads.vast.VastHelper.requestVast(activity, adData, VAST, new ads.vast.VastHelper.VastCallback() {
            public void onComplete() { }
            public void onError(String message) { events.add("vast error"); }
        });
        for (int i = 0; i < 200 && adData.getExtra() == null; i++) {
            Thread.sleep(10);
        }
        FullScreenView view = new FullScreenView(activity, format);
        view.setRewardVideoListener(new EmptyAdListener() {
            public void onAdRewarded() { events.add("reward"); }
            public void onFinish() { events.add("finish"); }
        });
        view.setAdData(adData);
        activity.setContentView(view);
        view.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        return view;
    }

    @Test
    public void closingARewardedVideoEarlyAsksFirstAndAnInterstitialClosesOnlyFromItsSkipPoint() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(30000, 0));
        FullScreenView rewarded = play(AdFormat2.REWARDED_AD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(rewarded.handleClose());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // a second close while asking drops the question; the next one asks again
        assertTrue(rewarded.handleClose());
        assertFalse(dialog.isShowing());
        assertTrue(rewarded.handleClose());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("finish"), events);

        // past its reward time (15 s) the video has paid, and a close jumps to the end card first
        events.clear();
        FullScreenView paid = play(AdFormat2.REWARDED_AD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(List.of("reward"), events);
        assertTrue(paid.handleClose());
        assertFalse(paid.handleClose());
        assertEquals(List.of("reward", "finish"), events);

        events.clear();
        Settings2.putString(paid.getContext(), "full_ad_config", "{\"skip_point\":5}");
        FullScreenView interstitial = play(AdFormat2.INTERSTITIAL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(interstitial.handleClose());
        assertEquals(List.of(), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // from the skip point a close jumps to the end card, and the next one closes
        assertTrue(interstitial.handleClose());
        assertEquals(List.of(), events);
        assertFalse(interstitial.handleClose());
        assertEquals(List.of("finish"), events);
    }
}
