/*
 * Runnable that asks the AdCore singleton to reload when run.
 */
package ads.bridge;

class ReloadTask implements Runnable {
    @Override
    public void run() {
        AdRegistry.AdCore.getInstance().reload();
    }
}
