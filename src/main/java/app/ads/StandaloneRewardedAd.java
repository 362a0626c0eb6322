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
        rewarded.RewardedAds.register(new RewardedAdNetworkListener2(this));
    }

    @Override
    public boolean isRewardedReady() {
        return rewarded.RewardedAds.isLoaded("");
    }

    @Override
    public void showRewarded(Activity activity, String zoneId) {
        updatePlacement(zoneId);
        rewarded.RewardedAds.present(activity, zoneId);
    }
}
