/*
 * Adapts AdEventListener events to the AdManager2's adListener, passing each string argument
 * through unchanged to the method of the same name. Events are dropped while the listener is null.
 * The listener is looked up on the manager for every event, so a listener set or cleared later is
 * respected.
 */
package ads8;

import ads.listeners.AdEventListener;

class ForwardingAdListener implements AdEventListener {
    final AdManager2 manager;

    ForwardingAdListener(AdManager2 managerVar) {
        this.manager = managerVar;
    }

    @Override // ads.listeners.AdEventListener
    public void onAdLoadFailed(String type) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdLoadFailed(type);
        }
    }

    @Override // ads.listeners.AdEventListener
    public void onAdClicked(String type) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdClicked(type);
        }
    }

    @Override // ads.listeners.AdEventListener
    public void onAdClosed(String type) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdClosed(type);
        }
    }

    @Override // ads.listeners.AdEventListener
    public void onAdLoaded(String type) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdLoaded(type);
        }
    }

    @Override // ads.listeners.AdEventListener
    public void onAdRewarded(String unitId) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdRewarded(unitId);
        }
    }

    @Override // ads.listeners.AdEventListener
    public void onAdShow(String type) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdShow(type);
        }
    }
}
