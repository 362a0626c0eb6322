/*
 * Relays load, click and close events from an ad network to the listener the InterstitialManager
 * currently holds, skipping the relay when none is set; each load also resets the manager's loop
 * counts.
 */
package ads2;

import adnetwork.AdEventListener2;
import adnetwork.NetworkAd;

class AdEventForwarder implements AdEventListener2 {
    final InterstitialManager hub;
    AdEventForwarder(InterstitialManager eventHub) {
        this.hub = eventHub;
    }

    @Override
    public void onAdLoaded(NetworkAd ad) {
        if (this.hub.getListener() != null) {
            this.hub.getListener().onAdLoaded(ad);
        }

        // Runs whether or not a listener is set, so every load resets the counts.
        this.hub.resetLoopCounts();

    }

    @Override
    public void onAdClicked(NetworkAd ad) {
        if (this.hub.getListener() != null) {
            this.hub.getListener().onAdClicked(ad);
        }
    }

    @Override
    public void onAdClosed(NetworkAd ad) {
        if (this.hub.getListener() != null) {
            this.hub.getListener().onAdClosed(ad);
        }
    }


}
