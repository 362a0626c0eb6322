/*
 * Runnable that starts a new load of the controller's rewarded ad when run, and does nothing if
 * the ad object is null by then.
 */
package ads;

class RetryLoadRunnable
 implements Runnable {
    final RewardedAdControllerV2 controller;

    RetryLoadRunnable(RewardedAdControllerV2 rewardedAdControllerV2) {
        this.controller = rewardedAdControllerV2;
    }

    @Override
    public void run() {
        if (this.controller.rewardedAd != null) {
            this.controller.rewardedAd.loadAd();
        }
    }
}
