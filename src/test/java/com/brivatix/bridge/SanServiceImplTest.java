package com.brivatix.bridge;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import ad.request.AdData;
import ads.cache.MadsDatabase;
import server.LocalServer;
import server.Pump;

@RunWith(RobolectricTestRunner.class)
public class SanServiceImplTest {

    private final LocalServer server = LocalServer.getInstance().start();

    @After
    public void tearDown() {
        MadsDatabase.getInstance().removeTrackUrls(Collections.singletonList(server.url("/track/offline?ad=s1")));
    }

    @Test
    public void networkBackSendsStoredTrackUrlsAgain() throws Exception {
        AdData ad = new AdData(new JSONObject().put("ad_id", "s1").put("pos_id", "p1"));
        MadsDatabase.getInstance().insertTrackUrls(ad, Collections.singletonList(server.url("/track/offline?ad=s1")));

        BridgeManager.syncAll();

        assertTrue(Pump.until(() -> !server.requests("/track/offline?ad=s1").isEmpty(), 5000));
    }
}
