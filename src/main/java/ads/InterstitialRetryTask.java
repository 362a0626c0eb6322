/*
 * When run, asks the manager's current interstitialAd to load again, and does nothing if none has
 * been created yet.
 */
package ads;

class InterstitialRetryTask implements Runnable {

    final InterstitialAdManager manager;

    InterstitialRetryTask(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.interstitialAd != null) {
            manager.interstitialAd.loadAd();
        }
    }
}
