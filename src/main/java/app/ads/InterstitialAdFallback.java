/*
 * Interstitial adapter over the InterstitialAdManager singleton. The constructor sets the network
 * label and registers an InterstitialAdapterListener, so manager events reach this instance's
 * interstitial listener. showAd records the zone as the placement before asking the manager to
 * show it.
 */
package app.ads;

import ads.InterstitialAdManager;
import android.app.Activity;
import android.content.Context;

public class InterstitialAdFallback extends adunits.InterstitialAd2 {

    public InterstitialAdFallback(Context context, String placementId) {
        super(context, placementId);
        updateNetwork(Strings.StringDecoder.decode(new byte[]{

        }, ""));
        InterstitialAdManager.getInstance().setAdListener(new InterstitialAdapterListener(this));
    }

    @Override
    public boolean isAdReady() {
        // Readiness uses a fixed zone argument, not the zone later passed to showAd.
        return InterstitialAdManager.getInstance().isReady("");
    }

    @Override
    public void showAd(Activity activity, String zoneId) {
        updatePlacement(zoneId);
        InterstitialAdManager.getInstance().show(activity, zoneId);
    }
}
