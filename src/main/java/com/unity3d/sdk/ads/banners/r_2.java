package com.unity3d.sdk.ads.banners;

import android.content.Context;

/** The name ads5.BannerAdController uses for {@link AdContainerView}. */
public class r_2 extends AdContainerView {
    public r_2(Context context) {
        super(context);
    }
}
