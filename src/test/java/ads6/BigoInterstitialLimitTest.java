package ads6;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adapter.BigoInterstitialAdapter;

/**
 * A Bigo interstitial's impression, as the Bigo SDK reports it on show, counts toward its rotation unit's limit.
 * (The load itself stops at the network check, whose service name is a hidden string.)
 */
@RunWith(RobolectricTestRunner.class)
public class BigoInterstitialLimitTest {

    @Test
    public void anImpressionCountsTowardTheUnitsLimit() {
        BigoInterstitialAdapter unit = new BigoInterstitialAdapter(RuntimeEnvironment.getApplication(), "bigo_limit");
        unit.resetCounts();
        unit.setPriority(1);
        assertFalse(unit.isLimited());
        new InterstitialInteractionListener(new InterstitialLoadListener(AdManager.getInstance())).onAdImpression();
        assertTrue(unit.isLimited());
    }
}
