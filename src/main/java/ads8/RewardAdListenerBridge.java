/*
 * Forwards interstitial events to the callback returned by the AdManager's
 * getInterstitialCallback, calling the getter once for the null check and again for dispatch. Only
 * a close calls resetInterstitialLoops afterwards; a show failure or a show only forwards the
 * event.
 */
package ads8;

import adunits.AdEventListener2;
import adunits.InterstitialAd2;

class RewardAdListenerBridge implements AdEventListener2 {
    final AdManager manager;

    RewardAdListenerBridge(AdManager managerVar) {
        this.manager = managerVar;
    }

    @Override // adformats.AdEventListener2
    public void onAdClosed(InterstitialAd2 ad) {
        if (this.manager.getInterstitialCallback() != null) {
            this.manager.getInterstitialCallback().onAdClosed(ad);
        }
        // Runs whether or not a callback is set.
        this.manager.resetInterstitialLoops();
    }

    @Override // adformats.AdEventListener2
    public void onAdShowFailed(InterstitialAd2 ad) {
        if (this.manager.getInterstitialCallback() != null) {
            this.manager.getInterstitialCallback().onAdShowFailed(ad);
        }
    }

    @Override // adformats.AdEventListener2
    public void onAdShow(InterstitialAd2 ad) {
        if (this.manager.getInterstitialCallback() != null) {
            this.manager.getInterstitialCallback().onAdShow(ad);
        }
    }
}
