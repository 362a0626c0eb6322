package app.ad;

import android.content.Context;

/** The rewarded unit as the network adapters name it (see adapi.RewardedAd). */
public abstract class RewardedAd extends adapi.RewardedAd {
    public RewardedAd(Context context, String adKey) {
        super(context, adKey);
    }
}
