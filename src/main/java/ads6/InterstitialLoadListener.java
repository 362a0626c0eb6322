/*
 * Receives the result of one interstitial request. On success it stores the ad in AdManager and
 * attaches an interaction listener; on error it clears the stored ad. Both paths end the loading
 * state, and neither notifies the app.
 */
package ads6;

import android.util.Log;

import androidx.annotation.NonNull;

import strings.StringDecoder;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;

class InterstitialLoadListener implements AdLoadListener<InterstitialAd> {

    final AdManager adManager;

    InterstitialLoadListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onError(@NonNull AdError adError) {
        Log.v(AdManager.TAG,
            StringDecoder.decode(new byte[] {}, "")
                + adError.getCode() + StringDecoder.decode(new byte[] {}, "")
                + adError.getMessage());
        adManager.mInterstitialAd = null;
        // Clearing the flag and its timeout lets a later isInterstitialReady call retry at once.
        adManager.resetInterstitialLoading();
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        Log.v(AdManager.TAG,
            StringDecoder.decode(new byte[] {}, ""));
        adManager.mInterstitialAd = interstitialAd;

        adManager.resetInterstitialLoading();

        // The interaction listener keeps this load listener, and through it AdManager, for the
        // ad's later events.
        adManager.mInterstitialAd.setAdInteractionListener(new InterstitialInteractionListener(this));
    }
}
