/*
 * Interstitial adapter built on static app.ads2.AdManager calls. The constructor registers an
 * InterstitialNetworkListener that keeps this wrapper's network label in step with the serving ad.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import app.ads2.AdManager;

public class MediationInterstitialAd extends adunits.InterstitialAd2 {


    public MediationInterstitialAd(Context context, String placementId) {
        super(context, placementId);
        updateNetwork(Strings.StringDecoder.decode(new byte[]{

        }, ""));
        AdManager.setAdCallback(new InterstitialNetworkListener(this));
    }

    @Override
    public boolean isAdReady() {
        // Readiness comes from AdManager's offerwall check with a fixed argument, independent of
        // the placement later passed to showAd.
        return AdManager.isOfferwallReady("");
    }

    @Override
    public void showAd(Activity activity, String placementId) {
        updatePlacement(placementId);
        AdManager.showVideoAd(activity, placementId);
    }
}
