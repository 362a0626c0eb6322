/*
 * Relays every rewarded-ad event from the MAX SDK to the listener held by RewardedAdManager. It
 * re-reads manager.mListener on each call, so a listener set or cleared later takes effect at
 * once. Clicks, displays, hides and rewards are also reported to AdRevenueTracker whether or not
 * an app listener is present. Load results and video start and completion are only relayed.
 */
package app.ads4;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import util.Strings;

class RewardedAdListenerAdapter implements MaxRewardedAdListener {
    /**
     * Used only to read the manager's listener field when an event arrives.
     */
    final RewardedAdManager manager;

    RewardedAdListenerAdapter(RewardedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (manager.mListener != null) {
            manager.mListener.onAdClicked(ad);
        }
        AdRevenueTracker.trackAdEvent(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, ""), ad);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if (manager.mListener != null) {
            manager.mListener.onAdDisplayFailed(ad, error);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (manager.mListener != null) {
            manager.mListener.onAdDisplayed(ad);
        }
        AdRevenueTracker.trackAdEvent(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, ""), ad);
    }

    /**
     * Hides are tracked as well as displays, so a normal show produces two tracking calls.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        if (manager.mListener != null) {
            manager.mListener.onAdHidden(ad);
        }
        AdRevenueTracker.trackAdEvent(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, ""), ad);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        if (manager.mListener != null) {
            manager.mListener.onAdLoadFailed(adUnitId, error);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (manager.mListener != null) {
            manager.mListener.onAdLoaded(ad);
        }
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        if (manager.mListener != null) {
            manager.mListener.onRewardedVideoCompleted(ad);
        }
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        if (manager.mListener != null) {
            manager.mListener.onRewardedVideoStarted(ad);
        }
    }

    /**
     * The reward is relayed before tracking, so an exception thrown by the app listener would skip
     * the tracking call.
     */
    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        if (manager.mListener != null) {
            manager.mListener.onUserRewarded(ad, reward);
        }
        AdRevenueTracker.trackAdEvent(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, ""), ad);
    }
}
