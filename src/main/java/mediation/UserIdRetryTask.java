/*
 * Runs on the AppContext handler. It retries the user id lookup and sets the id on AppLovin once
 * found; otherwise it reposts the shared task after 2000 ms.
 */
package mediation;

import android.text.TextUtils;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;

import analytics2.UserIdProvider;

import strings.StringDecoder;

class UserIdRetryTask implements Runnable {
	@Override
	public void run() {
		// Polls for the user id every 2 seconds and gives up after 8 attempts
		MediationManager.retryCount++;
		// The count rises before this check, so the eighth run returns without a lookup.
		if (MediationManager.retryCount >= 8) {
			return;
		}
		String uid = UserIdProvider.getUid();
		if (!TextUtils.isEmpty(uid)) {
			Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
			AppLovinSdk.getInstance(AppContext.getContext()).setUserIdentifier(uid);
		} else {
			AppContext.getHandler().postDelayed(MediationManager.RUNNABLE, 2000);
		}
	}
}
