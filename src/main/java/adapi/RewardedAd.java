package adapi;

import android.app.Activity;
import android.content.Context;

import ad.reward.AdController;

/**
 * One network's rewarded unit in the rotation of ads2.RewardedVideoManager. The configured priority caps
 * the unit's shows (kept in prefs) and the loop count caps its shows in a row (AdController's rules);
 * -1 leaves a rule off.
 */
public abstract class RewardedAd extends AdController {
    private String unitId;
    private Activity activity;
    private RewardedListener listener;

    public RewardedAd(Context context, String adKey) {
        super(context, adKey);
        this.unitId = adKey;
    }

    public abstract boolean isRewardedAdReady();

    public abstract void showRewardedAd(Activity activity, String adUnitId);

    public boolean isReady() {
        return isRewardedAdReady();
    }

    @Override
    public boolean isAdReady() {
        return isRewardedAdReady();
    }

    @Override
    public boolean isAdLoaded() {
        return isRewardedAdReady();
    }

    public void show(Activity activity, String placement) {
        this.activity = activity;
        showRewardedAd(activity, placement);
    }

    @Override
    public Activity getCurrentActivity() {
        return activity;
    }

    public void setPriority(int priority) {
        setCountLimit(priority);
    }

    public void setLoopCount(int loopCount) {
        setLoopLimit(loopCount);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void updateUnitId(String unitId) {
        if (unitId != null && !unitId.isEmpty()) {
            this.unitId = unitId;
        }
    }

    public String getUnitId() {
        return unitId;
    }

    /** The network counted an impression: it counts toward the unit's limits. */
    public void notifyImpression() {
        recordShow();
    }

    public void setListener(RewardedListener listener) {
        this.listener = listener;
    }

    public RewardedListener getAdListener() {
        return listener;
    }

    public RewardedListener getRewardListener() {
        return listener;
    }
}
