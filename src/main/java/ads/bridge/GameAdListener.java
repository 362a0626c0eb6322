package ads.bridge;

import ad.reward.AdController;
import adapi.RewardedAd;
import adnetwork.NetworkAd;
import ads.RewardedAdCallback;
import listener.AdEventListener2;
import listener.RewardedListener;

/**
 * Hands the ad events of MAX and of the other networks to the game's callback (AdsHost.getCallback), by
 * ad unit; an interstitial that opens also sets the time that the minimum interval counts from.
 */
class GameAdListener implements AdEventListener2, RewardedListener, RewardedAdCallback {

    private final boolean interstitial;

    GameAdListener(boolean interstitial) {
        this.interstitial = interstitial;
    }

    private static AdCallback callback() {
        return AdsHost.getInstance().getCallback();
    }

    private static String unit(AdController ad) {
        return ad == null ? "" : ad.getId();
    }

    @Override
    public void onAdShow(String adUnitId) {
        if (interstitial) {
            tracking.AdManager.getInstance().recordShowTime();
            callback().onAdOpened(adUnitId);
        } else {
            callback().onAdStarted(adUnitId);
        }
    }

    @Override
    public void onAdLoaded(String adUnitId) {
        callback().onAdLoaded(adUnitId);
    }

    @Override
    public void onAdLoadFailed(String adUnitId) {
        callback().onAdLoadFailed(adUnitId);
    }

    @Override
    public void onAdClosed(String adUnitId) {
        if (interstitial) {
            callback().onAdClosed(adUnitId);
        } else {
            callback().onRewardedVideoAdClosed(adUnitId);
        }
    }

    @Override
    public void onAdRewarded(String adUnitId) {
        callback().onAdRewarded(adUnitId);
    }

    @Override
    public void onAdClicked(String adUnitId) {
        callback().onInterstitialAdClicked(adUnitId);
    }

    // the other networks' interstitials: onAdLoaded is their show
    @Override
    public void onAdLoaded(NetworkAd ad) {
        onAdShow(unit(ad));
    }

    @Override
    public void onAdClicked(NetworkAd ad) {
        onAdClicked(unit(ad));
    }

    @Override
    public void onAdClosed(NetworkAd ad) {
        onAdClosed(unit(ad));
    }

    // the other networks' rewarded videos
    @Override
    public void onStart(RewardedAd ad) {
        onAdShow(unit(ad));
    }

    @Override
    public void onClose(RewardedAd ad) {
        onAdClosed(unit(ad));
    }

    @Override
    public void onClick(RewardedAd ad) {
        onAdClicked(unit(ad));
    }

    @Override
    public void onFail(RewardedAd ad) {
        callback().onAdShowFailed(unit(ad));
    }

    @Override
    public void onReward(RewardedAd ad) {
        onAdRewarded(unit(ad));
    }
}
