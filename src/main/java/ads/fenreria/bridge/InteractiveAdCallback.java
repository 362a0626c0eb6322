/*
 * Receives SDK events for the single-mode interactive view and routes them by the flag given at
 * creation. When it is true, events go to the manager's interactiveListener and
 * interactiveCallback; otherwise they become analytics events through reportEvent, keyed by the
 * ad's unit id. The captured activity, id, size and position are handed back to
 * interactiveListener.loadAd, with true on impression and false on load failure.
 */
package ads.fenreria.bridge;

import android.app.Activity;
import android.util.Log;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreriaAd;
import com.fenreria.sdk.interactive.InteractiveAdListener;

class InteractiveAdCallback implements InteractiveAdListener {

	final FenreriaManager manager;
	final boolean useInteractiveCallback;
	final Activity hostActivity;
	final String placementId;
	final int width;
	final int height;
	final int left;
	final int top;

	InteractiveAdCallback(FenreriaManager m, boolean useInteractiveCallback, Activity activity, String placementId, int width, int height, int left, int top) {
		this.manager = m;
		this.useInteractiveCallback = useInteractiveCallback;
		this.hostActivity = activity;
		this.placementId = placementId;
		this.width = width;
		this.height = height;
		this.left = left;
		this.top = top;
	}

	@Override
	public void onAdClicked(FenreriaAd ad) {
		if (useInteractiveCallback) {
			if (manager.interactiveCallback != null) {
				manager.interactiveCallback.onAdClicked();
			}
		} else {
			// The unit id fills both the network placement and placement slots, with a revenue
			// value of 0.
			manager.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), ad.getUnitId(), Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), ad.getUnitId());
		}
	}

	@Override
	public void onAdClosed(FenreriaAd ad) {
		// A close reaches no app callback; it is only reported in analytics mode.
		if (!useInteractiveCallback) {
			manager.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), ad.getUnitId(), Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), ad.getUnitId());
		}
	}

	@Override
	public void onAdImpression(FenreriaAd ad) {
		if (useInteractiveCallback) {

			if (manager.interactiveListener != null) {
				// loadAd with true is sent before onAdShow, so the loader learns of success first.
				manager.interactiveListener.loadAd(hostActivity, placementId, true, width, height, left, top);
			}

			if (manager.interactiveCallback != null) {
				manager.interactiveCallback.onAdShow();
			}
		} else {
			manager.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), ad.getUnitId(), Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), ad.getUnitId());
		}
	}

	@Override
	public void onAdLoadFailure(FenreriaAd ad, AdError error) {
		Log.v(FenreriaManager.TAG, Strings.StringDecoder.decode(new byte[]{}, "") + error.getErrorCode() + Strings.StringDecoder.decode(new byte[]{}, "") + error.getErrorMessage());
		// Failures are forwarded only in callback mode; in analytics mode they are only logged.
		if (useInteractiveCallback && manager.interactiveListener != null) {
			manager.interactiveListener.loadAd(hostActivity, placementId, false, width, height, left, top);
		}
	}

	@Override
	public void onAdLoaded(FenreriaAd ad) {
		// Only logs; display is left to the view's own showAd call.
		Log.v(FenreriaManager.TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
	}

	@Override
	public void onError(FenreriaAd ad, AdError error) {
		Log.v(FenreriaManager.TAG, Strings.StringDecoder.decode(new byte[]{}, "") + error.getErrorCode() + Strings.StringDecoder.decode(new byte[]{}, "") + error.getErrorMessage());
	}
}
