/*
 * Routes load results from the loader manager to the AbstractAd's current load listener. The
 * listener is looked up at each callback.
 */
package ad.loader;

import ads3.AdError2;

import ads4.AdListeners;
import ads4.AdListeners.AdLoadCallback;
import ads4.AdWrapper;

class AdLoadCallbackAdapter2 extends AdLoadCallback {

    final AbstractAd abstractAd;

    AdLoadCallbackAdapter2(AbstractAd ad) {
        this.abstractAd = ad;
    }

    @Override
    public void onAdLoadError(AdError2 error) {
        if (abstractAd.loadListener != null) {
            abstractAd.loadListener.onAdLoadError(error);
        }
    }

    @Override
    public void onAdLoaded(AdWrapper adWrapper) {
        AdListeners.AdLoadListener2 loadListener = abstractAd.loadListener;
        if (loadListener != null) {
            // The listener receives the AbstractAd instead of the loaded wrapper. It reaches the
            // ad through getAdWrapper, which falls back to AdCache.
            loadListener.onAdLoaded(abstractAd);
        }
    }
}
