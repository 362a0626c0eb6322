/*
 * An empty FrameLayout that hosts a banner, with a Listener interface through which the load
 * result, impressions and clicks are reported; BannerAdListener2 implements it.
 */
package com.brivatix.mads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import ads3.AdError2;

import androidx.annotation.NonNull;

public class BannerView extends FrameLayout {

    public BannerView(@NonNull Context context) {
        super(context);
    }

    public interface Listener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerFailed(BannerView bannerView, AdError2 error);

        void onImpression(BannerView bannerView);

        void onBannerClicked(BannerView bannerView);
    }
}
