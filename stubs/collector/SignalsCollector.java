/*
 * Stand-in for the signals interface of the SCAR adapter that the Unity Ads host hands its
 * collector: collect query signals for the given placements.
 */
package collector;

import android.content.Context;

public interface SignalsCollector {

    void collectSignals(Context context, String[] interstitialPlacements, String[] rewardedPlacements,
            SignalsCollectionListener listener);
}
