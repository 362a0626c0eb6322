package com.brivatix.mads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ad.request.AdData;
import ads.cache.MadsDatabase;
import ads3.AdError2;
import ads3.AdSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class NativeLoaderTest {

    private final List<AdData> loaded = new ArrayList<>();
    private final List<AdError2> errors = new ArrayList<>();

    private void load(String placementId) throws InterruptedException {
        NativeLoader loader = new NativeLoader(RuntimeEnvironment.getApplication(), new AdSlot(placementId, placementId, "rid-" + placementId));
        loader.setListener(new NativeAdDataListener() {
            public void onError(AdError2 error) { errors.add(error); }
            public void onLoaded(AdData adData) { loaded.add(adData); }
        });
        loader.load();
        for (int i = 0; i < 500 && loaded.isEmpty() && errors.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void loadAsksTheAdServerStoresItsAdsAndHandsOnTheFirst() throws Exception {
        int asked = LocalServer.getInstance().requests(LocalServer.ADS_PATH).size();
        load("141");
        assertTrue(errors.isEmpty());
        assertEquals("141", loaded.get(0).getPlacementId());
        assertEquals(asked + 1, LocalServer.getInstance().requests(LocalServer.ADS_PATH).size());
        assertEquals(loaded.get(0).getAdId(), MadsDatabase.getInstance().listNativeAds("141").get(0).getAdId());
    }

    @Test
    public void aRefusedRequestEndsInTheErrorPath() throws Exception {
        load("not-a-number");
        assertTrue(loaded.isEmpty());
        assertEquals(AdError2.SERVER_ERROR.getErrorCode(), errors.get(0).getErrorCode());
        assertFalse(errors.get(0).getErrorMessage().isEmpty());
    }
}
