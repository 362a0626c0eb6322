/*
 * Bridges the Fenreria SDK's interactive-ad callbacks to a FenreriaManager, keeping the activity,
 * placement and the ad's size and position for reuse. Each callback branches on notifyListeners.
 * In notify mode, clicks and impressions reach the manager's interactiveCallback, and impressions
 * and load failures call interactiveListener.loadAd with the stored placement and geometry,
 * passing true after an impression and false after a failure. In the other mode, clicks, closes
 * and impressions go through manager.reportEvent with the ad's unit id. Load, load-failure and
 * error callbacks also log under the manager's tag.
 */
package ads.fenreria.bridge;

import android.app.Activity;
import android.util.Log;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreriaAd;
import com.fenreria.sdk.interactive.InteractiveAdListener;

class FenreriaInteractiveListener implements InteractiveAdListener {
    final FenreriaManager manager;
    final Activity activity;
    final String placementId;
    /**
     * Size and position are passed unchanged to loadAd on impression or load failure.
     */
    final int width;
    final int height;
    final int left;
    final int top;
    // When set, events go to the manager's callbacks; otherwise they are tracked.
    final boolean notifyListeners;

    FenreriaInteractiveListener(
         FenreriaManager manager,
         boolean notifyListeners,
         Activity activity,
         String placementId,
        int width,
        int height,
        int left,
        int top) {
        this.manager = manager;
        this.notifyListeners = notifyListeners;
        this.activity = activity;
        this.placementId = placementId;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    @Override // com.fenreria.sdk.interactive.InteractiveAdListener
    public void onAdClicked( FenreriaAd fenreriaAd) {
        // Notify mode only forwards the click, and reports no event; with a null
        // interactiveCallback the click is dropped.
        if (this.notifyListeners) {
            if (this.manager.interactiveCallback != null) {
                this.manager.interactiveCallback.onAdClicked();
                return;
            }
            return;
        }
        // Tracking mode passes the ad's unit id in two slots, with zero in the double argument.
        this.manager.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId(), Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0.0d, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId());
    }

    @Override // com.fenreria.sdk.interactive.InteractiveAdListener
    public void onAdClosed( FenreriaAd fenreriaAd) {
        // In notify mode a close is ignored entirely; only tracking mode reports it.
        if (this.notifyListeners) {
            return;
        }
        this.manager.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId(), Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0.0d, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId());
    }

    @Override // com.fenreria.sdk.interactive.InteractiveAdListener
    public void onAdImpression( FenreriaAd fenreriaAd) {
        if (this.notifyListeners) {
            if (this.manager.interactiveListener != null) {
                // Passes true back to the listener with the stored placement and geometry, before
                // onAdShow is called.
                this.manager.interactiveListener.loadAd(this.activity, this.placementId, true, this.width, this.height, this.left, this.top);
            }
            if (this.manager.interactiveCallback != null) {
                this.manager.interactiveCallback.onAdShow();
                return;
            }
            return;
        }
        this.manager.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId(), Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0.0d, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), fenreriaAd.getUnitId());
    }

    @Override // com.fenreria.sdk.interactive.InteractiveAdListener
    public void onAdLoadFailure( FenreriaAd fenreriaAd,  AdError adError) {
        Log.v(FenreriaManager.TAG, Strings.StringDecoder.decode(new byte[]{}, "") + adError.getErrorCode() + Strings.StringDecoder.decode(new byte[]{}, "") + adError.getErrorMessage());
        // Failures are logged in both modes. They are passed on, with false, only in notify mode
        // and only when a listener exists.
        if (!this.notifyListeners || this.manager.interactiveListener == null) {
            return;
        }
        this.manager.interactiveListener.loadAd(this.activity, this.placementId, false, this.width, this.height, this.left, this.top);
    }

    @Override // com.fenreria.sdk.interactive.InteractiveAdListener
    public void onAdLoaded( FenreriaAd fenreriaAd) {
        // A successful load is only logged; nothing is forwarded or reported in either mode.
        Log.v(FenreriaManager.TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override // com.fenreria.sdk.interactive.InteractiveAdListener
    public void onError( FenreriaAd fenreriaAd,  AdError adError) {
        // Errors are only logged, unlike load failures, which can also reach the listener.
        Log.v(FenreriaManager.TAG, Strings.StringDecoder.decode(new byte[]{}, "") + adError.getErrorCode() + Strings.StringDecoder.decode(new byte[]{}, "") + adError.getErrorMessage());
    }
}
