package ads4;

import ads3.AdSize;
import ads3.AdSlot;

import android.view.View;

public class NativeAdWrapper extends AdWrapper {

    public NativeAdWrapper(AdSlot adInfo, BaseAd baseAd) {
        super(adInfo, baseAd);
    }

    public AdSize getAdSize() {
        return baseAd instanceof BannerAdView ? ((BannerAdView) baseAd).getAdSize() : null;
    }

    /**
     * Only a non-null view counts as an impression, but the wrapper is marked impressed either
     * way, so later calls find it invalid.
     */
    public View getAdView() {
        View adView = baseAd instanceof BannerAdView ? ((BannerAdView) baseAd).getAdView() : null;
        if (adView != null) {
            onImpression();
        }
        impressed = true;
        return adView;
    }
}
