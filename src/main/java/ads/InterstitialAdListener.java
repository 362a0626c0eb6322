/*
 * Turns MAX interstitial callbacks into calls on the owning controller. Each event is forwarded to
 * the controller's RewardedAdCallback, when one is set, with the controller's static placement,
 * and then updates the retry or timing state. Load and display failures schedule a delayed retry,
 * while loads, displays and hides reset the retry counter.
 */
package ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

class InterstitialAdListener implements MaxAdListener {
    final InterstitialAdController controller;

    InterstitialAdListener(InterstitialAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (controller.adListener != null) {
            controller.adListener.onAdLoaded(InterstitialAdController.placement);
        }

        controller.resetRetry();
    }



    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (controller.adListener != null) {
            controller.adListener.onAdShow(InterstitialAdController.placement);
        }

        controller.updateLastLoadTime();

        controller.resetRetry();
    }

    /**
     * The counter is reset before the reload, so if this new load fails its backoff starts again
     * at 1 s. The existing wrapper is reused rather than rebuilt.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        controller.resetRetry();

        if (controller.interstitialAd != null) {
            controller.interstitialAd.loadAd();
        }

        if (controller.adListener != null) {
            controller.adListener.onAdClosed(InterstitialAdController.placement);
        }

        controller.updateLastLoadTime();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (controller.adListener != null) {
            controller.adListener.onAdClicked(InterstitialAdController.placement);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.e(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());

        if (controller.adListener != null) {
            controller.adListener.onAdLoadFailed(InterstitialAdController.placement);
        }

        controller.scheduleRetry();
    }

    /**
     * A failed display reaches the callback as a close, not as a load failure, and still schedules
     * a retry.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.e(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());
        if (controller.adListener != null) {
            controller.adListener.onAdClosed(InterstitialAdController.placement);
        }
        controller.scheduleRetry();
    }
}
