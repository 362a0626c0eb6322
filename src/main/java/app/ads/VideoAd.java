/*
 * Interstitial adapter over the InterstitialAdController singleton. It registers a
 * VideoAdapterListener so that controller show, click and close events reach this instance's
 * placement listener.
 */
package app.ads;

import ads.InterstitialAdController;
import android.app.Activity;
import android.content.Context;

public class VideoAd extends adunits.BaseInterstitialAd {


    public VideoAd(Context context, String placementId) {
        super(context, placementId);
        updateNetwork(Strings.StringDecoder.decode(new byte[]{

        }, ""));
        registerInterstitialListener();
    }

    private void registerInterstitialListener() {
        InterstitialAdController.getInstance().setAdListener(new VideoAdapterListener(this));
    }

    @Override
    public boolean isPlacementReady(String zoneId) {
        return InterstitialAdController.getInstance().isReady(zoneId);
    }

    @Override
    public boolean tryShow(Activity activity, String zoneId) {
        boolean canPlay = false;
        // muted is reset to false on every show attempt, before readiness is checked, so it is
        // cleared even when the method returns false.
        muted = false;
        if (InterstitialAdController.getInstance().isReady(zoneId)) {
            InterstitialAdController.getInstance().show(activity, zoneId);
            // Unlike VideoNetworkAd, the return value reflects readiness: it is false when the
            // controller has nothing for the zone, and then nothing is shown.
            canPlay = true;
        }
        return canPlay;
    }

}
