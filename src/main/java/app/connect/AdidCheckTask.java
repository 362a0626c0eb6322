package app.connect;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.unity3d.sdk.core.h_2;

class AdidCheckTask implements Runnable {
    final SessionManager sessionManager;
    AdidCheckTask(SessionManager sm) {
        sessionManager = sm;
    }

    /**
     * Waits for the Adjust ad id, checking every 200ms. Calls sendLoginRequest() once the
     * flag is set, once an ad id is present after 15 tries, or after 30 tries.
     */
    @Override
    public void run() {
        // When adIdChanged is set, the login request goes out at once without counting.
        if (!sessionManager.adIdChanged) {

                // retryCount is not reset here, so the count carries over between runs. With runs
                // 200 ms apart, the 15th comes about 3 s in and the 30th about 6 s in.
                sessionManager.retryCount = (sessionManager.retryCount + 1);
            if (sessionManager.retryCount >= 15) {
                if (!TextUtils.isEmpty(Adjust.getAdid())) {
                    sessionManager.sendLoginRequest();
                    return;
                } else if (sessionManager.retryCount >= 30) {
                    sessionManager.sendLoginRequest();
                    return;
                }
            }

            // Try again in a bit
            h_2.getHandler().postDelayed(sessionManager.reconnectTask, 200L);
        } else {
            sessionManager.sendLoginRequest();
        }
    }
}
