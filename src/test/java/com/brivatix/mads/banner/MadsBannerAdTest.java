package com.brivatix.mads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.loader.AbstractAd;
import ads3.AdError2;
import ads3.BannerAd;
import ads4.AdListeners;
import app.util2.AppContextHolder;
import server.ConfigServer;
import server.Pump;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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

/** A banner placement on the "Mads" network loads from the ad server, renders, and reports its impression once on screen. */
@RunWith(RobolectricTestRunner.class)
public class MadsBannerAdTest {

    @Test
    public void aLoadedBannerRendersAndCountsItsImpressionWhenOnScreen() throws Exception {
        Context app = AppContextHolder.getContext();
        JSONArray slots = new JSONArray().put(new JSONObject().put("name", "Mads").put("identity", "601").put("level", 1));
        JSONArray layers = new JSONArray().put(new JSONObject().put("pos_id", "601").put("load_mode", "level").put("network_config", slots));
        ConfigServer.getInstance().setConfig(new JSONObject().put("config_version", "v" + System.nanoTime()).put("update_interval", 3600)
                .put("layer_config", layers.toString()).put("common_config", new JSONObject().put("AD_C", "[]").toString()));
        Pump.pullConfig(app);
        AtomicReference<Object> result = new AtomicReference<>();
        List<String> events = new ArrayList<>();
        BannerAd banner = new BannerAd(app, "601");
        banner.setLoadListener(new AdListeners.AdLoadListener2() {
            public void onAdLoaded(AbstractAd ad) { result.set(ad); }
            public void onAdLoadError(AdError2 error) { result.set(error); }
        });
        banner.setAdActionListener(new AdListeners.EventListener() {
            public void onAdError(AdError2 error) { events.add("error"); }
            public void onAdClicked() { events.add("click"); }
            public void onAdCompleted() { }
            public void onAdImpression() { events.add("impression"); }
        });
        banner.load();
        for (int i = 0; i < 400 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertSame(banner, result.get());

        View view = banner.getAdView();
        assertTrue(view instanceof BannerContainerView);
        assertEquals(1, ((ViewGroup) view).getChildCount());
        assertTrue(events.isEmpty());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(List.of("impression"), events);
    }
}
