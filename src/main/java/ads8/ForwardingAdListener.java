package ads8;

import ads.listeners.AdEventListener;

class ForwardingAdListener implements AdEventListener {
    final RewardConfigManager manager;

    ForwardingAdListener(RewardConfigManager managerVar) {
        this.manager = managerVar;
    }

    @Override // ads.listeners.AdEventListener
    public void onAdFailed(String type) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdFailed(type);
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
