/*
 * Receives the SDK's init completion from initialize. It sets initialized before posting
 * InitLoadTask, because loadRewardedAd returns while the flag is false.
 */
package ads.fenreria.bridge;

import android.util.Log;

import com.fenreria.sdk.core.SdkInitializationListener;

class SdkInitListener implements SdkInitializationListener {
	final FenreriaManager manager;
	SdkInitListener(FenreriaManager m) { this.manager = m; }

	@Override
	public void onInitializationFinished() {
		Log.v(FenreriaManager.TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
		manager.initialized = true;
		manager.mHandler.post(new InitLoadTask(this));
	}
}
