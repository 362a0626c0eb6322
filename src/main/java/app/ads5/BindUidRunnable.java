/*
 * Binds the current user id to the ad SDK, reposting AdManager's RUNNABLE on the shared handler
 * every two seconds until a uid exists or the static attempt counter reaches its limit.
 */
package app.ads5;

import android.text.TextUtils;
import android.util.Log;

import com.dorvanor.sdk.manager.BDManager;

import analytics2.UserIdProvider;

class BindUidRunnable implements Runnable {
    final AdManager adManager;

    BindUidRunnable(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void run() {
        // Give up after a limited number of attempts
        if (++AdManager.initCount >= 8) return;
        String uid = UserIdProvider.getUid();
        if (!TextUtils.isEmpty(uid)) {
            Log.v(
                    AdStrings.StringDecoder.decode(new byte[]{}, ""),
                    AdStrings.StringDecoder.decode(new byte[]{}, "")
            );
            // Binding happens once: a non-empty uid does not repost the runnable, so the retry
            // chain ends here.
            BDManager.getStance().bindUserData(adManager.context, adManager.appId, AdStrings.StringDecoder.decode(new byte[]{}, "") + uid);
        } else {
            // No uid yet: retry later
            AdManager.handler.postDelayed(adManager.RUNNABLE, 2000L);
        }
    }
}
