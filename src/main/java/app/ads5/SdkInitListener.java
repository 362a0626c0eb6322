/*
 * Receives the ad SDK's init result and records it in AdManager.enabled; on success it starts
 * loading the interaction ad and then the reward ad.
 */
package app.ads5;

import android.util.Log;

import com.dorvanor.sdk.BDInitListener;

class SdkInitListener implements BDInitListener {
    final AdManager adManager;

    SdkInitListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onError(int code, String reason) {
        Log.v(
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                AdStrings.StringDecoder.decode(new byte[]{}, "") + code + AdStrings.StringDecoder.decode(new byte[]{}, "") + reason
        );
        // A failed init sets enabled to false and triggers no ad loads or retry.
        adManager.enabled = false;
    }

    @Override
    public void onSuccess() {
        Log.v(
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                AdStrings.StringDecoder.decode(new byte[]{}, "")
        );
        adManager.enabled = true;
        adManager.loadInteractionAd();
        adManager.loadRewardAd();
    }
}
