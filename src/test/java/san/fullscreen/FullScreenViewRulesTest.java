package san.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static san.fullscreen.FullScreenViewTest.attachSurface;
import static san.fullscreen.FullScreenViewTest.cacheVideo;
import static san.fullscreen.FullScreenViewTest.play;
import static san.fullscreen.FullScreenViewTest.vast;

import ad.request.AdData;
import ads3.AdFormat2;
import app.util2.Settings2;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.brivatix.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The close, skip and reward rules of FullScreenView's VAST video (its own class: the SDK starts once a JVM). */
@RunWith(RobolectricTestRunner.class)
public class FullScreenViewRulesTest {

    private final List<String> events = new ArrayList<>();

    /** A 30 s VAST video (reward time 15 s) on screen, already playing. */
    private FullScreenView show(AdFormat2 format, String url) throws Exception {
        cacheVideo(url, 30000);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdData adData = new AdData(new JSONObject().put("ad_id", format + "_v")
                .put("image", new JSONObject().put("url", "http://127.0.0.1/end.png"))
                .put("video_item", new JSONObject().put("title", "Puzzle Quest").put("reward_time", 15)));
        ads.vast.VastHelper.requestVast(activity, adData, vast(url), new ads.vast.VastHelper.VastCallback() {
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
        attachSurface(view);
        return view;
    }

    @Test
    public void closingARewardedVideoEarlyAsksFirstAndAnInterstitialClosesOnlyFromItsSkipPoint() throws Exception {
        FullScreenView rewarded = show(AdFormat2.REWARDED_AD, "http://127.0.0.1/early.mp4");
        play(5000);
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
        FullScreenView paid = show(AdFormat2.REWARDED_AD, "http://127.0.0.1/paid.mp4");
        play(16000);
        assertEquals(List.of("reward"), events);
        assertTrue(paid.handleClose());
        assertFalse(paid.handleClose());
        assertEquals(List.of("reward", "finish"), events);

        events.clear();
        Settings2.putString(paid.getContext(), "full_ad_config", "{\"skip_point\":5}");
        FullScreenView interstitial = show(AdFormat2.INTERSTITIAL, "http://127.0.0.1/skip.mp4");
        // an interstitial's info card has its own CTA button
        assertEquals(View.VISIBLE, interstitial.findViewById(R.id.btn_cta_card).getVisibility());
        play(3000);
        assertTrue(interstitial.handleClose());
        assertEquals(List.of(), events);
        play(3000);
        // from the skip point a close jumps to the end card, and the next one closes
        assertTrue(interstitial.handleClose());
        assertEquals(List.of(), events);
        assertFalse(interstitial.handleClose());
        assertEquals(List.of("finish"), events);
    }
}
