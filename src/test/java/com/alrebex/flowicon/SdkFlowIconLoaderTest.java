package com.alrebex.flowicon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.flowicon.RXFlowIconAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import bridge.AdStartup;

@RunWith(RobolectricTestRunner.class)
public class SdkFlowIconLoaderTest {

    @Test
    public void flowIconRequestRunsOffTheMainThreadAndReachesTheListener() throws Exception {
        AdStartup.start(RuntimeEnvironment.getApplication()); // RX app key from settings
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> results = new ArrayList<>();
        new SdkFlowIconLoader().loadFlowIcon("flow-unit", new RXSdkAd.RXFlowIconAdListener() {
            public void success(RXAdInfo info, RXFlowIconAd ad) { results.add("icon " + info.getUnitId()); }
            public void failure(RXAdInfo info, RXError error) { results.add("failed " + info.getUnitId()); }
        });
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, results.size());
        assertEquals("icon flow-unit", results.get(0));
    }
}
