/*
 * Runnable that SdkInitListener posts to the main handler to start the first rewarded load once
 * the SDK reports it is initialized.
 */
package ads.fenreria.bridge;

class InitLoadTask implements Runnable {
	final SdkInitListener listener;
	InitLoadTask(SdkInitListener l) { this.listener = l; }

	@Override
	public void run() {
		listener.manager.loadRewardedAd();
	}
}
