package com.dorvanor.san.sdk;

import static org.junit.Assert.assertEquals;

import com.dorvanor.base.interaction.IInteractionAd;
import com.dorvanor.base.interaction.InteractionAdListener;
import com.dorvanor.base.interaction.InteractionAdParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The aggregator loads the adapters by name and gets one load result through its listener. */
@RunWith(RobolectricTestRunner.class)
public class SanAdaptersTest {

    @Test
    public void anInteractionAdLoadedByNameAnswersItsListener() throws Exception {
        IInteractionAd ad = (IInteractionAd) Class.forName(SanInteractionAd.class.getName()).newInstance();
        List<String> results = new ArrayList<>();
        ad.loadInteractionAd(RuntimeEnvironment.getApplication(), new InteractionAdParam("app1", "301"), new InteractionAdListener() {
            public void onAdDismiss() { }
            public void onNativeExpressAdLoad() { results.add("loaded"); }
            public void onAdError(int code, String message) { results.add("error " + code); }
            public void onAdClicked() { }
            public void onAdShow() { }
        });
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, results.size());
    }
}
