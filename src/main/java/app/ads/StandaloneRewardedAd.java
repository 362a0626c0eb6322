/*
 * Rewarded adapter over static app.ads2.AdManager calls, like RewardedNetworkAd, but it also sets
 * an ad type at construction and registers a RewardedAdNetworkListener2. showRewarded records the
 * zone as the placement before showing it.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

public class StandaloneRewardedAd extends adunits.RewardedAd {

    public StandaloneRewardedAd(Context context, String placementId) {
        super(context, placementId);
        setAdType(Strings.StringDecoder.decode(new byte[]{

        }, ""));
        updateNetwork(Strings.StringDecoder.decode(new byte[]{

        }, ""));
        // Uses the same AdManager listener setter that RewardedNetworkAd calls.
        app.ads2.AdManager.setRewardedVideoListener(new RewardedAdNetworkListener2(this));
    }

    @Override
    public boolean isRewardedReady() {
        return app.ads2.AdManager.hasRewardedVideo2("");
    }

    @Override
    public void showRewarded(Activity activity, String zoneId) {
        updatePlacement(zoneId);
        app.ads2.AdManager.showPlacement(activity, zoneId);
    }
}
