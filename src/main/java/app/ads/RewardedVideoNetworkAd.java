/*
 * Rewarded-video adapter over the AdManager2 singleton. The constructor registers a
 * RewardedVideoNetworkListener, which calls applyNetworkInfo to copy the firing ad's type and
 * network onto this wrapper.
 */
package app.ads;

import ads8.AdManager2;
import android.app.Activity;
import android.content.Context;

public class RewardedVideoNetworkAd extends adunits.BaseRewardedVideoAd {

    public RewardedVideoNetworkAd(Context context, String placementId) {
        super(context, placementId);
        registerRewardedVideoListener();
    }

    private void registerRewardedVideoListener() {
        AdManager2.getInstance().setRewardedAdListener(new RewardedVideoNetworkListener(this));
    }

    @Override
    public boolean hasRewardedVideo(String zoneId) {
        return AdManager2.getInstance().hasRewardedVideo(zoneId);
    }

    @Override
    public boolean tryShowRewarded(Activity activity, String zoneId) {
        updatePlacement(zoneId);
        AdManager2.getInstance().showRewardedOrInterstitial(activity, zoneId);
        // Returns true without any readiness check, unlike RewardedVideoAd2, which returns false
        // when nothing can play.
        return true;
    }

    /**
     * Package-private so the listener in this package can update the wrapper; the type is set
     * before the network.
     */
    final void applyNetworkInfo(adunits.RewardedAd rewardedAd) {
        updateAdType(rewardedAd.getAdType());
        updateNetwork(rewardedAd.getNetwork());
    }

}
