/*
 * Relays every RewardedListener callback from the ad units to AdManager's external listener. The
 * listener is fetched on each call and skipped when it is null. A close also calls resetLoopCounts
 * after notifying, which resets loop counts only while the manager's looping flag is set.
 */
package ads5;

import rewarded.RewardedAd;
import rewarded.RewardedListener;

class ManagerListenerForwarder implements RewardedListener {
  final AdManager adManager;

  ManagerListenerForwarder(AdManager adManager) {
    this.adManager = adManager;
  }

  @Override
  public void onAdLoaded(RewardedAd rewardedAd) {
    if (adManager.getListener() != null) {
      adManager.getListener().onAdLoaded(rewardedAd);
    }
  }

  @Override
  public void onAdClosed(RewardedAd rewardedAd) {
    if (adManager.getListener() != null) {
      adManager.getListener().onAdClosed(rewardedAd);
    }
    // Runs even when no external listener is set.
    adManager.resetLoopCounts();
  }

  @Override
  public void onAdShown(RewardedAd rewardedAd) {
    if (adManager.getListener() != null) {
      adManager.getListener().onAdShown(rewardedAd);
    }
  }

  @Override
  public void onAdFailed(RewardedAd rewardedAd) {
    if (adManager.getListener() != null) {
      adManager.getListener().onAdFailed(rewardedAd);
    }
  }
}
