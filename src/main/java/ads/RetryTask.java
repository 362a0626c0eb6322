/*
 * Runnable that calls recycleAndReload on the BannerAdHelper given at construction each time it
 * runs.
 */
package ads;

class RetryTask implements Runnable {
    final BannerAdHelper helper;

    RetryTask(BannerAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.recycleAndReload();
    }
}
