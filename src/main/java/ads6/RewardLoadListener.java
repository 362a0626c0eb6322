/*
 * Receives the result of one reward video request, updates AdManager's stored ad and loading
 * state, and forwards the outcome to the app's AdListener. The interstitial load listener, by
 * contrast, tells the app nothing.
 */
package ads6;

import android.util.Log;

import strings.StringDecoder;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardVideoAd;

class RewardLoadListener implements AdLoadListener<RewardVideoAd> {

    final AdManager adManager;

    RewardLoadListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onError(AdError adError) {
        Log.v(AdManager.TAG,
            StringDecoder.decode(new byte[] {}, "")
                + adError.getCode()
                + StringDecoder.decode(new byte[] {}, "") + adError.getMessage());

        // Clearing the ad makes isRewardReady return false and start a new load on its next call.
        adManager.rewardVideoAd = null;

        adManager.resetRewardLoading();

        if (adManager.adListener != null) {
            adManager.adListener.onError(adError);
        }
    }

    @Override
    public void onAdLoaded(RewardVideoAd rewardVideoAd) {
        Log.v(AdManager.TAG,
            StringDecoder.decode(new byte[] {}, ""));

        // Loading is reset before the ad is stored. The interaction listener is attached before
        // the app is told, so events after onAdLoaded already reach it.
        adManager.resetRewardLoading();
        adManager.rewardVideoAd = rewardVideoAd;
        adManager.rewardVideoAd.setAdInteractionListener(new RewardInteractionListener(this));

        if (adManager.adListener != null) {
            adManager.adListener.onAdLoaded(rewardVideoAd);
        }
    }
}
