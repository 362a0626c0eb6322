/*
 * Rewarded adapter over the RewardedAdController singleton. Construction sets the network label
 * and registers a RewardedAdAdapterListener that forwards controller events to this instance.
 * showRewarded stores the zone as the placement before asking the controller to show it.
 */
package app.ads;

import ads.RewardedAdController;
import android.app.Activity;
import android.content.Context;

public class RewardedFallbackAd extends adunits.RewardedAd {

    public RewardedFallbackAd(Context context, String placementId) {
        super(context, placementId);
        updateNetwork(Strings.StringDecoder.decode(new byte[]{

        }, ""));
        RewardedAdController.getInstance().setAdListener(new RewardedAdAdapterListener(this));
    }

    @Override
    public boolean isRewardedReady() {
        return RewardedAdController.getInstance().hasRewardedVideo("");
    }

    @Override
    public void showRewarded(Activity activity, String zoneId) {
        updatePlacement(zoneId);
        RewardedAdController.getInstance().show(activity, zoneId);
    }
}
