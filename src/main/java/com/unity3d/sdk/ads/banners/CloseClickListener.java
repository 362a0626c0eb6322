/*
 * Close-button handler for the banner ad view. It ignores clicks until the view's finished flag is
 * set, then acts like a Back press.
 */
package com.unity3d.sdk.ads.banners;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BannerAdView bannerAdView;

    CloseClickListener(BannerAdView bannerAdView) {
        this.bannerAdView = bannerAdView;
    }

    @Override
    public void onClick(View v) {
        if (bannerAdView.finished) {
            bannerAdView.onBackPressed();
        }
    }
}
