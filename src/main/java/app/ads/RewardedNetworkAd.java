/*
 * Rewarded adapter over static app.ads2.AdManager calls. It registers a RewardedAdNetworkListener
 * so events reach this wrapper with the serving network copied in. showRewarded records the zone
 * as the placement, then shows it.
 */
package app.ads;

import app.ads2.AdManager;
import android.app.Activity;
import android.content.Context;

public class RewardedNetworkAd extends adunits.RewardedAd {

    public RewardedNetworkAd(Context context, String placementId) {
        super(context, placementId);
        updateNetwork(Strings.StringDecoder.decode(new byte[]{

        }, ""));
        AdManager.setRewardedVideoListener(new RewardedAdNetworkListener(this));
    }

    @Override
    public boolean isRewardedReady() {
        return AdManager.hasRewardedVideo2("");
    }

    @Override
    public void showRewarded(Activity activity, String zoneId) {
        updatePlacement(zoneId);
        AdManager.showPlacement(activity, zoneId);
    }
}
