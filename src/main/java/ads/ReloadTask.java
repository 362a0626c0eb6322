/*
 * Runnable that calls recycleAndReload on the BannerAdManager it holds whenever it is run.
 */
package ads;

class ReloadTask implements Runnable {
    final BannerAdManager manager;

    ReloadTask(BannerAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.recycleAndReload();
    }
}
