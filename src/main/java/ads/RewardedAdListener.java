/*
 * Relays MAX rewarded ad events to the controller's callback, tagged with the static
 * RewardedAdController.currentAdUnitId, and drives the controller's reload cycle. A successful
 * load, display or hide resets the retry count. Load and display failures hand off to
 * scheduleRetry. Hiding the ad starts the next load at once. displayStartTime is set in
 * milliseconds when the ad appears and zeroed when it is hidden.
 */
package ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import strings.StringDecoder;

class RewardedAdListener
 implements MaxRewardedAdListener {
    final RewardedAdController controller;

    RewardedAdListener(RewardedAdController rewardedAdController) {
        this.controller = rewardedAdController;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        if (this.controller.adListener != null) {
            String adUnitId = RewardedAdController.currentAdUnitId;
            this.controller.adListener.onAdLoaded(adUnitId);
        }
        this.controller.resetRetryCount();
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        // Recorded before notifying the callback, so the callback already sees the display time.
        this.controller.displayStartTime = System.currentTimeMillis();
        if (this.controller.adListener != null) {
            String adUnitId = RewardedAdController.currentAdUnitId;
            this.controller.adListener.onAdShow(adUnitId);
        }
        this.controller.resetRetryCount();
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        this.controller.displayStartTime = 0L;
        if (this.controller.adListener != null) {
            String adUnitId = RewardedAdController.currentAdUnitId;
            this.controller.adListener.onAdClosed(adUnitId);
        }
        this.controller.resetRetryCount();
        // Loading right after close keeps a rewarded ad ready for the next show. The null check
        // covers a controller that holds no ad object.
        if (this.controller.rewardedAd != null) {
            this.controller.rewardedAd.loadAd();
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        if (this.controller.adListener != null) {
            String adUnitId = RewardedAdController.currentAdUnitId;
            this.controller.adListener.onAdClicked(adUnitId);
        }
    }

    @Override
    public void onAdLoadFailed(String failedAdUnitId, MaxError maxError) {
        String tag = StringDecoder.e(new byte[]{}, "");
        String message = StringDecoder.e(new byte[]{}, "");
        String errorMessage = maxError.getMessage();
        String fullMessage = message + errorMessage;
        Log.e(tag, fullMessage);
        if (this.controller.adListener != null) {
            String adUnitId = RewardedAdController.currentAdUnitId;
            this.controller.adListener.onAdLoadFailed(adUnitId);
        }
        // Retry timing and limits are left to the controller's scheduleRetry.
        this.controller.scheduleRetry();
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        String tag = StringDecoder.e(new byte[]{}, "");
        String message = StringDecoder.e(new byte[]{}, "");
        String failureInfo = maxError.getAdLoadFailureInfo();
        String fullMessage = message + failureInfo;
        Log.e(tag, fullMessage);
        // A failed display is reported to the callback as a close, so the caller follows the same
        // path as when the user dismisses the ad.
        if (this.controller.adListener != null) {
            this.controller.adListener.onAdClosed(RewardedAdController.currentAdUnitId);
        }
        this.controller.scheduleRetry();
    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        // This is the only event that reports a reward; video start and completion are ignored.
        if (this.controller.adListener != null) {
            String adUnitId = RewardedAdController.currentAdUnitId;
            this.controller.adListener.onAdRewarded(adUnitId);
        }
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {
    }
}
