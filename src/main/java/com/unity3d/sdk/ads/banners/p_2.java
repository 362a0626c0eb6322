package com.unity3d.sdk.ads.banners;

import android.app.Activity;

import ad.banner.AdInfo;

/** The name ad.banner.PanelView uses for {@link BannerAdView}. */
public class p_2 extends BannerAdView {
    public p_2(Activity activity, AdInfo info) {
        super(activity, info);
    }
}
