/*
 * Relays AppLovin MAX rewarded-ad callbacks to a RewardedAdControllerV2. Each event goes to its
 * optional adListener with RewardedAdControllerV2.currentAdUnitId, the tag that show last stored.
 * The adapter keeps displayStartTime, set on display and cleared on hide, which hasRewardedVideo
 * uses to force a reload. Load and display failures schedule a backoff retry. Load, display and
 * hide reset the retry count, and hiding starts the next load.
 */
package ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

class RewardedAdAdapter implements MaxRewardedAdListener {
    final RewardedAdControllerV2 controller;

    RewardedAdAdapter(RewardedAdControllerV2 controller) {
        this.controller = controller;
    }

    /**
     * Video start and completion are ignored; the reward is signalled only through onUserRewarded.
     */
    @Override
    public void onRewardedVideoStarted(MaxAd ad) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {

    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // The reward is reported with the tag given to show, not with the MAX unit id or the
        // reward amount.
        if (controller.adListener != null) {
            controller.adListener.onAdRewarded(RewardedAdControllerV2.currentAdUnitId);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (controller.adListener != null) {
            controller.adListener.onAdLoaded(RewardedAdControllerV2.currentAdUnitId);
        }

        controller.resetRetryCount();
    }

    @Override
    public void onAdLoadFailed(String unitId, MaxError error) {
        Log.e(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, "") + error.getMessage());
        if (controller.adListener != null) {
            controller.adListener.onAdLoadFailed(RewardedAdControllerV2.currentAdUnitId);
        }

        controller.scheduleRetry();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // Records when showing began. If this stays set and no ad is ready for more than 45,000
        // ms, hasRewardedVideo clears it and reloads, for example when onAdHidden is not
        // delivered.
        controller.displayStartTime = System.currentTimeMillis();
        if (controller.adListener != null) {
            controller.adListener.onAdShow(RewardedAdControllerV2.currentAdUnitId);
        }

        controller.resetRetryCount();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (controller.adListener != null) {
            controller.adListener.onAdClicked(RewardedAdControllerV2.currentAdUnitId);
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Zero marks that no ad is on screen, which turns off the 45-second check in
        // hasRewardedVideo.
        controller.displayStartTime = 0;
        if (controller.adListener != null) {
            controller.adListener.onAdClosed(RewardedAdControllerV2.currentAdUnitId);
        }

        controller.resetRetryCount();

        if (controller.rewardedAd != null) {
            controller.rewardedAd.loadAd();
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.e(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());
        if (controller.adListener != null) {
            // A failed display is sent to the listener as a close. displayStartTime is not
            // touched, because onAdDisplayed did not run.
            controller.adListener.onAdClosed(RewardedAdControllerV2.currentAdUnitId);
        }
        controller.scheduleRetry();
    }
}
