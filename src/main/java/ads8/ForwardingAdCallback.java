/*
 * Adapts RewardedAdCallback events to the AdManager2's adListener, passing each callback's string
 * argument through unchanged. Each method checks for null first, so events are dropped while no
 * listener is set. The listener is read from the manager at event time, so replacing
 * manager.adListener takes effect on the next event.
 */
package ads8;

import ads.RewardedAdCallback;

class ForwardingAdCallback implements RewardedAdCallback {
    /**
     * Keeps the manager rather than its listener, so this bridge never holds a stale listener
     * reference.
     */
    final AdManager2 manager;

    ForwardingAdCallback(AdManager2 managerVar) {
        this.manager = managerVar;
    }

    @Override // ads.RewardedAdCallback
    public void onAdLoadFailed(String error) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdLoadFailed(error);
        }
    }

    @Override // ads.RewardedAdCallback
    public void onAdClicked(String type) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdClicked(type);
        }
    }

    @Override // ads.RewardedAdCallback
    public void onAdClosed(String type) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdClosed(type);
        }
    }

    @Override // ads.RewardedAdCallback
    public void onAdLoaded(String type) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdLoaded(type);
        }
    }

    @Override // ads.RewardedAdCallback
    public void onAdRewarded(String type) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdRewarded(type);
        }
    }

    @Override // ads.RewardedAdCallback
    public void onAdShow(String type) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdShow(type);
        }
    }
}
