/*
 * Relays interstitial events from the SDK to the optional app listener on AdManager, updates the
 * manager's shared loading and showing flags, and reports clicks, shows and closes to analytics. A
 * successful load clears the loading flag, a show sets the showing flag, and a close clears both
 * and immediately starts loading the next ad.
 */
package app.ads5;

import android.util.Log;

import com.dorvanor.sdk.BDAdvanceInteractionListener;

import strings.StringDecoder;

class InteractionAdCallback implements BDAdvanceInteractionListener {
    final AdManager adManager;

    InteractionAdCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdClicked() {
        if (adManager.interactionListener != null) {
            adManager.interactionListener.onAdClicked();
        }

        // The ad ID is sent both as the ad ID and as the creative ID, with zero revenue.
        adManager.reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                adManager.interactionAdId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                0.0,
                "", "",
                StringDecoder.decode(new byte[]{}, ""),
                adManager.interactionAdId);
    }

    @Override
    public void onAdClose() {
        if (adManager.interactionListener != null) {
            adManager.interactionListener.onAdClose();
        }

        // Both flags must be cleared before the reload below, or loadInteractionAd would return at
        // its loading or showing check and no next ad would load.
        adManager.interactionLoading = false;
        adManager.interactionShowing = false;

        adManager.loadInteractionAd();

        adManager.reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                adManager.interactionAdId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                0.0,
                "", "",
                StringDecoder.decode(new byte[]{}, ""),
                adManager.interactionAdId);
    }

    @Override
    public void onAdFailed(int code, String message) {
        // Only logs the error code and message; the app listener is not told about the failure.
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + code + StringDecoder.decode(new byte[]{}, "") + message);
    }

    @Override
    public void onAdShow() {
        // Set before the app listener runs, so any load attempted from it returns early while the
        // ad is on screen.
        adManager.interactionShowing = true;

        if (adManager.interactionListener != null) {
            adManager.interactionListener.onAdShow();
        }

        adManager.reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                adManager.interactionAdId, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                0.0,
                "", "",
                StringDecoder.decode(new byte[]{}, ""),
                adManager.interactionAdId);
    }

    @Override
    public void onAdSuccess() {
        // Cleared once the SDK reports a loaded ad, so a later load can start after this ad is
        // shown and closed.
        adManager.interactionLoading = false;

        if (adManager.interactionListener != null) {
            adManager.interactionListener.onAdSuccess();
        }
    }

    @Override
    public void onDeeplinkCallback(boolean b) {

    }
}
