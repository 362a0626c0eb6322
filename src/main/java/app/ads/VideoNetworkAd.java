/*
 * Interstitial adapter over the AdManager2 singleton. VideoNetworkListener feeds events back,
 * calling applyNetworkInfo to copy the type and network, and its setMuted writes this ad's muted
 * field.
 */
package app.ads;

import ads8.AdManager2;
import android.app.Activity;
import android.content.Context;

public class VideoNetworkAd extends adunits.BaseInterstitialAd {

    public VideoNetworkAd(Context context, String placementId) {
        super(context, placementId);
        registerVideoListener();
    }

    private void registerVideoListener() {
        AdManager2.getInstance().setInterstitialAdListener(new VideoNetworkListener(this));
    }

    @Override
    public boolean isPlacementReady(String zoneId) {
        return AdManager2.getInstance().hasInterstitialAd(zoneId);
    }

    @Override
    public boolean tryShow(Activity activity, String zoneId) {
        // The zone is stored as the placement before the show call, and the method returns true
        // whether or not isPlacementReady would.
        updatePlacement(zoneId);
        AdManager2.getInstance().showInterstitial(activity, zoneId);
        return true;
    }

    final void applyNetworkInfo(adunits.InterstitialAd2 interstitialAd) {
        updateAdType(interstitialAd.getAdType());
        updateNetwork(interstitialAd.getNetwork());
    }
}
