package san.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ad.request.AdData;
import ads3.AdFormat2;

import android.app.Activity;
import android.view.View;

import app.util2.Settings2;

import com.brivatix.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkipViewTest {

    private SkipView inflate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View layout = View.inflate(activity, R.layout.san_full_vast_layout, null);
        return layout.findViewById(R.id.sov_skip_off);
    }

    @Test
    public void anInterstitialVideoMayBeClosedFromItsSkipPointOn() throws Exception {
        SkipView skip = inflate();
        Settings2.putString(skip.getContext(), "full_ad_config", "{\"skip_point\":5}");
        skip.bindAd(new AdData(new JSONObject().put("ad_id", "v1")), AdFormat2.INTERSTITIAL);
        skip.setDuration(30000);
        skip.updateProgress(10, 4000);
        assertFalse(skip.isCloseEnabled());
        assertFalse(skip.isSkipTimeReached());
        skip.updateProgress(17, 5000);
        assertTrue(skip.isSkipTimeReached());
        assertTrue(skip.isCloseEnabled());
        skip.onVideoEnd();
        assertFalse(skip.isSkipTimeReached());
        assertTrue(skip.isCloseEnabled());
    }

    @Test
    public void aRewardedVideoMayAlwaysBeClosedAndSkipsFromItsRewardTime() throws Exception {
        SkipView skip = inflate();
        skip.bindAd(new AdData(new JSONObject().put("ad_id", "v2")
                .put("video_item", new JSONObject().put("reward_time", 15))), AdFormat2.REWARDED_AD);
        skip.setDuration(30000);
        skip.updateProgress(3, 1000);
        assertTrue(skip.isCloseEnabled());
        assertFalse(skip.isSkipTimeReached());
        skip.updateProgress(50, 15000);
        assertTrue(skip.isSkipTimeReached());
        assertEquals(View.VISIBLE, skip.getChildAt(1).getVisibility());
    }
}
