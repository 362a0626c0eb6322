/*
 * Adapts an AdLoadListener2 to the AdCallback form: load errors pass through unchanged, success is
 * reported with null instead of the loaded AdWrapper, and a null listener makes both no-ops.
 */
package ads3;

import ads4.AdListeners;
import ads4.AdWrapper;

class AdLoadListenerAdapter extends AdListeners.AdCallback {
    final AdListeners.AdLoadListener2 loadListener;

    AdLoadListenerAdapter(AdListeners.AdLoadListener2 loadListener) {
        this.loadListener = loadListener;
    }

    public void onAdLoadError(AdError2 error) {
        if (loadListener != null) {
            loadListener.onAdLoadError(error);
        }
    }

    public void onAdLoaded(AdWrapper ad) {
        if (loadListener != null) {
            loadListener.onLoadSuccess(null);
        }
    }
}
