/*
 * Relays each rewarded-ad event to whatever listener RewardedVideoManager returns at that moment,
 * fetching it afresh on every call and skipping the call when it is null. onClose also resets the
 * manager's loop counts afterwards, whether or not a listener is set.
 */
package ads2;

import adapi.RewardedAd;
import adapi.RewardedListener;

class ForwardingEventListener implements RewardedListener {
    /**
     * Only the manager's listener and loop-count reset are used, so swapping the manager's
     * listener takes effect on the next event.
     */
    final RewardedVideoManager rewardedVideoManager;
    ForwardingEventListener(RewardedVideoManager rewardedVideoManager) {
        this.rewardedVideoManager = rewardedVideoManager;
    }
    @Override
    public void onStart(RewardedAd rewardedAd) {
        if (rewardedVideoManager.getListener() != null) {
            rewardedVideoManager.getListener().onStart(rewardedAd);
        }
    }

    @Override
    public void onClose(RewardedAd rewardedAd) {
        if (rewardedVideoManager.getListener() != null) {
            rewardedVideoManager.getListener().onClose(rewardedAd);
        }
        // Runs after the listener's onClose, so a listener reacting to the close still sees the
        // counts from before the reset.
        rewardedVideoManager.resetLoopCounts();
    }

    @Override
    public void onClick(RewardedAd rewardedAd) {
        if (rewardedVideoManager.getListener() != null) {
            rewardedVideoManager.getListener().onClick(rewardedAd);
        }
    }

    @Override
    public void onReward(RewardedAd rewardedAd) {
        if (rewardedVideoManager.getListener() != null) {
            rewardedVideoManager.getListener().onReward(rewardedAd);
        }
    }

    @Override
    public void onFail(RewardedAd rewardedAd) {
        if (rewardedVideoManager.getListener() != null) {
            rewardedVideoManager.getListener().onFail(rewardedAd);
        }
    }
}
