/*
 * Rewarded variant of FullScreenAd that differs only in reporting the REWARDED_AD format, so
 * loading and showing work as in the base class.
 */
package ads3;

import android.content.Context;

import java.util.Map;

public class RewardedAd extends FullScreenAd {
    public RewardedAd(Context context, String placementId) {
        super(context, placementId);
    }

    public RewardedAd(Context context, String placementId, Map<String, String> options) {
        super(context, placementId, options);
    }

    @Override
    public AdFormat2 getAdFormat() {
        return AdFormat2.REWARDED_AD;
    }
}
