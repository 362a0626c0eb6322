package com.brivatix.mads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.loader.AbstractAd;
import ad.loader.AdCache;
import ads3.AdError2;
import ads3.InterstitialAd2;
import ads3.NativeAd;
import ads3.RewardedAd;
import ads4.AdListeners;
import app.util2.AppContextHolder;
import server.ConfigServer;
import server.LocalServer;
import server.Pump;
import server.TrackingServer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Placements whose layer names the "Mads" network load through the MADS adapters and the ad server. */
@RunWith(RobolectricTestRunner.class)
public class MadsAdaptersTest {

    private final Context app = AppContextHolder.getContext();
    private final AtomicReference<Object> result = new AtomicReference<>();

    private final AdListeners.AdLoadListener2 listener = new AdListeners.AdLoadListener2() {
        @Override
        public void onAdLoaded(AbstractAd ad) {
            result.set(ad);
        }

        @Override
        public void onAdLoadError(AdError2 error) {
            result.set(error);
        }
    };

    private void pullLayers(String... posIds) throws Exception {
        JSONArray layers = new JSONArray();
        for (String posId : posIds) {
            JSONArray slots = new JSONArray().put(new JSONObject().put("name", "Mads").put("identity", posId).put("level", 1));
            layers.put(new JSONObject().put("pos_id", posId).put("load_mode", "level").put("network_config", slots));
        }
        JSONObject common = new JSONObject().put("AD_C", "[]");
        ConfigServer.getInstance().setConfig(new JSONObject().put("config_version", "v" + System.nanoTime())
                .put("update_interval", 3600).put("layer_config", layers.toString()).put("common_config", common.toString()));
        Pump.pullConfig(app);
    }

    private Object await() throws InterruptedException {
        for (int i = 0; i < 400 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        return result.get();
    }

    @Test
    public void interstitialAndRewardedPlacementsLoadFromTheAdServer() throws Exception {
        pullLayers("401", "402");
        int asked = LocalServer.getInstance().requests(LocalServer.ADS_PATH).size();

        InterstitialAd2 interstitial = new InterstitialAd2(app, "401");
        interstitial.setLoadListener(listener);
        interstitial.load();
        assertSame(interstitial, await());
        assertTrue(AdCache.getInstance().getAdForPlacement("401").getBaseAd() instanceof MadsInterstitialAd);

        result.set(null);
        RewardedAd rewarded = new RewardedAd(app, "402");
        rewarded.setLoadListener(listener);
        rewarded.load();
        assertSame(rewarded, await());
        assertEquals(asked + 2, LocalServer.getInstance().requests(LocalServer.ADS_PATH).size());
    }

    /** A native placement's ad, loaded from the ad server. */
    private NativeAd loadNative(String pid) throws Exception {
        pullLayers(pid);
        NativeAd nativeAd = new NativeAd(app, pid);
        nativeAd.setLoadListener(listener);
        nativeAd.load();
        assertSame(nativeAd, await());
        return nativeAd;
    }

    @Test
    public void aNativePlacementLoadsItsTextsAndItsPreparedViewsOpenTheAd() throws Exception {
        NativeAd nativeAd = loadNative("403");
        assertTrue(nativeAd.getTitle().endsWith("for placement 403"));

        FrameLayout card = new FrameLayout(app);
        TextView title = new TextView(app);
        card.addView(title);
        nativeAd.prepare(card, java.util.Collections.singletonList(title), null);
        title.performClick();
        Intent intent = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertNotNull(intent);
        assertTrue(intent.getDataString().contains("/landing?ad=403_"));
    }

    @Test
    public void aPreparedNativeAdOnScreenReportsItsImpressionOnce() throws Exception {
        NativeAd nativeAd = loadNative("404");
        List<String> events = new ArrayList<>();
        nativeAd.setAdActionListener(new AdListeners.EventListener() {
            public void onAdError(AdError2 error) { }
            public void onAdClicked() { }
            public void onAdCompleted() { }
            public void onAdImpression() { events.add("impression"); }
        });
        Activity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        TextView card = new TextView(activity);
        activity.addContentView(card, new ViewGroup.LayoutParams(200, 100));
        nativeAd.prepare(card, null);
        nativeAd.prepare(card, null); // the app lays its card out again
        String showUrl = TrackingServer.PATH + "/show?ad=404_";
        assertTrue(Pump.until(() -> LocalServer.getInstance().requests(showUrl).size() == 1, 5000));
        Pump.until(() -> false, 1500);
        assertEquals(List.of("impression"), events);
        assertEquals(1, LocalServer.getInstance().requests(showUrl).size());
    }
}
