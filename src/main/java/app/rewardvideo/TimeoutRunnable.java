/*
 * Posted eight seconds after each load start, it clears adLoading so loadAd can try again.
 */
package app.rewardvideo;

class TimeoutRunnable implements Runnable {

    final RewardVideoManager manager;

    TimeoutRunnable(RewardVideoManager manager) {
        this.manager = manager;
    }

    public void run() {
        this.manager.adLoading = false;
    }
}
