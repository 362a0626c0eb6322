package ads6;

/**
 * Timeout task that clears interstitialLoading when a request gets no answer in time.
 */
class InterstitialResetTask implements Runnable {

    final AdManager adManager;

    InterstitialResetTask(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void run() {
        adManager.interstitialLoading = false;
    }
}
