/*
 * Stand-in for the dorvanor ad aggregator SDK (the host side that loads the SanBannerAd, SanInteractionAd,
 * SanRewardAd and ExternalManagerImpl adapters by name). That SDK can't be had here: only the
 * interfaces, parameters and listeners the adapters implement or call.
 */
package com.dorvanor.base.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.wgs.sdk.advance.BxmExtData;

public interface IBannerAd {
    void loadBannerAd(Context context, BannerAdParam param, BannerAdListener listener);

    void showAd(Context context, ViewGroup viewGroup);

    BxmExtData getExtData();

    void destroy();
}
