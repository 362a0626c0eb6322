/*
 * Runnable that shows an interstitial only after it passes a random gate and a minimum-interval
 * check.
 */
package ads.bridge;

import android.util.Log;

import strings.StringDecoder;
import com.unity3d.sdk.core.SdkInitializer;
import tracking.AdManager;
import app.util.AppUtils;

import java.util.Date;

class InterstitialShowTask implements Runnable {
    final String placementId;

    InterstitialShowTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        // randomChance is given the SDK volume setting; on a failed draw the ad is skipped with a
        // verbose log.
        if (!AppUtils.randomChance(SdkInitializer.getInstance().getVolume())) {
            Log.v(GameSdkBridge.TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // Milliseconds since the epoch, the unit that the interval check compares against
        // lastShowTime.
        long now = new Date().getTime();
        // With a setting of 30.0, at least 30000 ms must separate lastShowTime and now.
        long lastShowTime = AdManager.getInstance().getLastShowTime();

        // Minimum interval between interstitials, configured in seconds
        if ((now - lastShowTime) < (SdkInitializer.getInstance().getFloatSetting() * 1000.0F)) {
            Log.v(GameSdkBridge.TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        AdRegistry.AdCore.getInstance().showInterstitialAd(placementId);
    }
}
