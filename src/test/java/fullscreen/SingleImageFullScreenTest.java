package fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ad.request.AdData;
import ads3.AdFormat2;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brivatix.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleImageFullScreenTest {

    private static AdData ad() throws Exception {
        return new AdData(new JSONObject().put("ad_id", "f1").put("full_screen",
                new JSONObject().put("image_url", "http://127.0.0.1:1/i.png").put("format", 5)));
    }

    @Test
    public void theCountdownRunsFirstAndOnlyTheCloseButtonThenClosesTheAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SingleImageFullScreen creative = new SingleImageFullScreen();
        creative.setAdData(ad());
        creative.setAdType(AdFormat2.REWARDED_AD);
        boolean[] closed = {false};
        creative.setCloseListener(() -> closed[0] = true);

        View root = creative.initView(activity);
        TextView count = root.findViewById(R.id.tv_count);
        View close = root.findViewById(R.id.iv_close);

        creative.showCountdown("5");
        creative.setCountdownText("3");
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(activity.getString(R.string.san_countdown_rewarded, "3"), count.getText().toString());
        close.performClick();
        assertFalse(closed[0]);

        creative.showCloseButton();
        assertEquals(View.GONE, count.getVisibility());
        close.performClick();
        assertTrue(closed[0]);
    }

    @Test
    public void anInterstitialCountsDownToSkipAndNoAdMeansNoView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SingleImageFullScreen creative = new SingleImageFullScreen();
        assertNull(creative.initView(activity));
        creative.setAdData(ad());
        creative.setAdType(AdFormat2.INTERSTITIAL);
        TextView count = creative.initView(activity).findViewById(R.id.tv_count);
        creative.setCountdownText("2");
        assertEquals(activity.getString(R.string.san_countdown_skip, "2"), count.getText().toString());
    }
}
