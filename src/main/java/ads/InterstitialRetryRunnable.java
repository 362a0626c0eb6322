/*
 * Runnable that reloads the controller's interstitial ad when run, and does nothing if the
 * controller holds no ad object at that time.
 */
package ads;

class InterstitialRetryRunnable
 implements Runnable {
    final InterstitialAdController controller;

    InterstitialRetryRunnable(InterstitialAdController interstitialAdController) {
        this.controller = interstitialAdController;
    }

    @Override
    public void run() {
        if (this.controller.interstitialAd != null) {
            this.controller.interstitialAd.loadAd();
        }
    }
}
