package com.brivatix.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ad.request.AdData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BridgeManager finds ExServiceImpl by name; reserve ads are booked once their page is shown. */
@RunWith(RobolectricTestRunner.class)
public class ExServiceTest {

    @Test
    public void showingAReserveAdBooksItsAppAndStopsItFromShowingAgain() throws Exception {
        AdData ad = new AdData(new JSONObject().put("ad_id", "a1").put("target_url", "http://127.0.0.1/reserve")
                .put("product", new JSONObject().put("creative_id", "app.one")));
        assertTrue(ExServiceDelegate.checkPermission("app.one", "a1", "1"));

        assertTrue(BridgeManager.showNativeAd(RuntimeEnvironment.getApplication(), ad, false, "test"));
        assertFalse(ExServiceDelegate.checkPermission("app.one", "a1", "1"));
        assertEquals("app.one", ExServiceDelegate.getReservedApps().getString(0));

        ExServiceDelegate.updateBlacklist(new JSONArray().put("app.two"));
        assertFalse(ExServiceDelegate.checkPermission("app.two", "a2", "1"));
    }
}
