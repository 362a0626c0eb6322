package com.brivatix.mads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ad.request.AdData;
import ads.cache.MadsDatabase;
import ads3.AdError2;
import ads3.AdSlot;
import fullscreen.FullScreenCallback;

import android.os.Looper;
import android.util.Pair;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A loaded ad counts as loaded only when a full-screen view can show it: an unknown creative type or a web creative without its tag fails the load. */
@RunWith(RobolectricTestRunner.class)
public class AdEventHubTest {

    private final List<Object> results = new ArrayList<>();

    private void loadCached(String posId, int adType) throws Exception {
        JSONObject ad = new JSONObject().put("ad_id", "c" + posId).put("bid", "1").put("interval_return", 1)
                .put("expire_at", System.currentTimeMillis() + 60_000).put("ad_type", adType)
                .put("show_limit", new JSONObject().put("max_show", -1)).put("full_screen", new JSONObject().put("title", "t"));
        MadsDatabase.getInstance().insertMadsAdPairs(Collections.singletonList(new Pair<>(new AdData(ad), posId)));
        AdEventHub hub = new AdEventHub(RuntimeEnvironment.getApplication(), new AdSlot(posId, posId, "rid-" + posId));
        hub.setEventListener(new FullScreenCallback() {
            public void onShown() { }
            public void onClicked() { }
            public void onRewarded() { }
            public void onLoaded() { results.add("loaded"); }
            public void onClosed() { }
            public void onError(AdError2 adError) { }
            public void onLoadFailed(AdError2 adError) { results.add(adError.getErrorCode()); }
        });
        hub.load();
        for (int i = 0; i < 400 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    @Test
    public void anAdTypeWithoutAFullScreenViewFailsAsNotSupported() throws Exception {
        loadCached("711", 99);
        assertEquals(AdError2.NOT_SUPPORT.getErrorCode(), results.get(0));
    }

    @Test
    public void aWebCreativeWithoutItsTagFailsTheLoad() throws Exception {
        loadCached("712", 3);
        assertEquals(1004, results.get(0));
    }
}
