/*
 * Runnable that cancels device vibration using the application context from AppSession.
 */
package ads.bridge;

import com.unity3d.sdk.core.AppSession;
import app.util.VibrationHelper;

class InitTask implements Runnable {
    @Override
    public void run() {
        VibrationHelper.cancelVibration(AppSession.getContext());
    }
}
