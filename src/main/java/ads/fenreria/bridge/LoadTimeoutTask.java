/*
 * Runnable posted 8 seconds after a rewarded load starts; clearing loading lets the next
 * loadRewardedAd retry when the SDK never reported a result. It does not stop the SDK's load.
 */
package ads.fenreria.bridge;

class LoadTimeoutTask implements Runnable {
    final FenreriaManager manager;
    LoadTimeoutTask(FenreriaManager m) { this.manager = m; }

    @Override
    public void run() {
        manager.loading = false;
    }
}
