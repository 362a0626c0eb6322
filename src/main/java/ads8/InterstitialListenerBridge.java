/*
 * Forwards interstitial events to the AdManager2's interstitialAdListener when one is set. On
 * close and on show failure, it also calls recordShowTime after forwarding, whether or not a
 * listener exists. A successful show only forwards the event.
 */
package ads8;

import adunits.AdEventListener2;
import adunits.InterstitialAd2;

class InterstitialListenerBridge implements AdEventListener2 {
    final AdManager2 manager;

    InterstitialListenerBridge(AdManager2 managerVar) {
        this.manager = managerVar;
    }

    @Override // adformats.AdEventListener2
    public void onAdClosed(InterstitialAd2 ad) {
        if (this.manager.interstitialAdListener != null) {
            this.manager.interstitialAdListener.onAdClosed(ad);
        }
        // Runs even without a listener, so show-time bookkeeping does not depend on a listener
        // being set.
        this.manager.recordShowTime();
    }

    @Override // adformats.AdEventListener2
    public void onAdShowFailed(InterstitialAd2 ad) {
        if (this.manager.interstitialAdListener != null) {
            this.manager.interstitialAdListener.onAdShowFailed(ad);
        }
        this.manager.recordShowTime();
    }

    @Override // adformats.AdEventListener2
    public void onAdShow(InterstitialAd2 ad) {
        if (this.manager.interstitialAdListener != null) {
            this.manager.interstitialAdListener.onAdShow(ad);
        }
    }
}
