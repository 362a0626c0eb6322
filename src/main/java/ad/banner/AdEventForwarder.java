/*
 * Forwards BannerAdView.a_2 callbacks to the PanelView given at construction: Fg calls
 * notifyClose, ha calls remove, and onReward calls onReward.
 */
package ad.banner;

import com.unity3d.sdk.ads.banners.BannerAdView;

class AdEventForwarder implements BannerAdView.a_2 {
    final PanelView panel;

    AdEventForwarder(PanelView panelView) {
        this.panel = panelView;
    }

    @Override
    public void Fg() {
        this.panel.notifyClose();
    }

    @Override
    public void ha() {
        this.panel.remove();
    }

    @Override
    public void onReward() {
        this.panel.onReward();
    }
}
