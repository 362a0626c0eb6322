/*
 * Runnable posted by RewardedAdController.scheduleRetry that reloads the controller's current
 * rewardedAd, or does nothing if none has been created.
 */
package ads;

class RewardedRetryTask implements Runnable {
    final RewardedAdController controller;

    RewardedRetryTask(RewardedAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.rewardedAd != null) {
            controller.rewardedAd.loadAd();
        }
    }
}
