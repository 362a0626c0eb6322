package adunits;

import android.app.Activity;
import android.content.Context;

/**
 * A rewarded unit of the rotation (ads8.AdManager). Subclasses put a network behind it; a bare unit has none,
 * so it is never ready.
 */
public class RewardedAd extends AdUnit {

    private RewardedListener listener;

    public RewardedAd(Context context, String placementId) {
        super(context, placementId);
    }

    public boolean isRewardedReady() {
        return false;
    }

    public void showRewarded(Activity activity, String zoneId) {
    }

    public boolean isVideoReady() {
        return isRewardedReady();
    }

    public boolean isAvailable() {
        return isRewardedReady() && !isLimited();
    }

    public void show(Activity activity, String zoneId) {
        showRewarded(activity, zoneId);
    }

    /** The network behind the unit loads by itself once it is set up; asking for readiness is all a preload does. */
    public void preload() {
        isRewardedReady();
    }

    public void setListener(RewardedListener listener) {
        this.listener = listener;
    }

    public RewardedListener getRewardedListener() {
        return listener;
    }
}
