package ads4;

import ads3.AdSize;

import android.view.View;

/**
 * Ads implementing this let NativeAdWrapper return their size and view.
 */
public interface BannerAdView {
    AdSize getAdSize();

    View getAdView();
}
