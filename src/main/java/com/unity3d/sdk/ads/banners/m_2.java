package com.unity3d.sdk.ads.banners;

import android.content.Context;

import ad.banner.AdInfo;

/** The name ad.banner.BannerController uses for {@link NativeAdView}. */
public class m_2 extends NativeAdView {
    public m_2(Context context, AdInfo unitId, int width, int height) {
        super(context, unitId, width, height);
    }
}
