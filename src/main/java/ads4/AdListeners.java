package ads4;

import ad.loader.AbstractAd;
import ads3.AdError2;
import ads3.AdSlot;

/**
 * The listener types of the mediation layer: the public load listener of an ad object, the
 * loader-side load callback (one slot's result, then the whole load's result), the ad event
 * listener, and the actions a network reports.
 */
public final class AdListeners {

    private AdListeners() {
    }

    /** Load result of a public ad object (banner, interstitial, rewarded, native). */
    public interface AdLoadListener2 {
        void onAdLoaded(AbstractAd ad);

        void onAdLoadError(AdError2 error);

        default void onAdReady(AbstractAd ad) {
            onAdLoaded(ad);
        }

        default void onLoadSuccess(AbstractAd ad) {
            onAdLoaded(ad);
        }
    }

    /**
     * Load callback of the loader side. A network's result for one slot first reaches
     * onItemError/onItemLoaded, then the load's result onAdLoadError/onAdLoaded.
     */
    public abstract static class AdLoadCallback {

        public abstract void onAdLoadError(AdError2 error);

        public abstract void onAdLoaded(AdWrapper ad);

        public void onItemError(AdSlot slot, AdError2 error) {
        }

        public void onItemLoaded(AdSlot slot, AdWrapper ad) {
        }

        public void onAdLoadFailed(AdSlot slot, AdError2 error) {
            onItemError(slot, error);
            onAdLoadError(error);
        }

        public void onAdLoaded(AdSlot slot, AdWrapper ad) {
            onItemLoaded(slot, ad);
            onAdLoaded(ad);
        }
    }

    /** The same callback under the name the public ad objects use. */
    public abstract static class AdCallback extends AdLoadCallback {
    }

    /** Events of a shown ad. */
    public interface EventListener {
        void onAdError(AdError2 error);

        void onAdClicked();

        void onAdCompleted();

        void onAdImpression();

        /** Closed; the argument tells whether a rewarded ad ran to completion. */
        default void onAdClosed(boolean completed) {
            onAdDismiss(completed);
        }

        default void onAdDismiss(boolean completed) {
        }

        default void onAdImpressionError(AdError2 error) {
            onAdError(error);
        }

        default void onAdShowError(AdError2 error) {
            onAdError(error);
        }
    }

    /** What a network reports about a shown ad. */
    public enum AdAction {
        AD_ACTION_IMPRESSION_ERROR,
        AD_ACTION_IMPRESSION,
        AD_ACTION_CLICKED,
        AD_ACTION_COMPLETE,
        AD_ACTION_CLOSED
    }
}
