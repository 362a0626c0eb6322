package adapi;

import android.app.Activity;
import android.content.Context;

import ad.reward.RotationUnit;

/**
 * One network's rewarded unit in the rotation of ads2.RewardedVideoManager, with RotationUnit's limits.
 */
public abstract class RewardedAd extends RotationUnit {
    private RewardedListener listener;

    public RewardedAd(Context context, String adKey) {
        super(context, adKey);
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
