/*
 * Posted to the main-thread handler when ad SDK init succeeds, it starts the manager's first ad
 * load.
 */
package app.rewardvideo;

class LoadAdRunnable implements Runnable {

    final SdkInitListener sdkInitListener;

    LoadAdRunnable(SdkInitListener sdkInitListener) {
        this.sdkInitListener = sdkInitListener;
    }

    public void run() {
        this.sdkInitListener.manager.loadAd();
    }
}
