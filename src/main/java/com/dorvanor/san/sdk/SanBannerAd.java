/*
 * Loads and shows a banner through the ad SDK. loadBannerAd initializes the SDK, builds a BannerAd
 * for the position, wires the load and event callbacks, then starts loading, and showAd puts the
 * banner's view into a container. loadBannerAd must run first, since showAd does nothing while
 * banner is null.
 */
package com.dorvanor.san.sdk;

import ads3.AdSize;
import ads3.BannerAd;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.dorvanor.base.banner.BannerAdListener;
import com.dorvanor.base.banner.BannerAdParam;
import com.dorvanor.base.banner.IBannerAd;
import com.dorvanor.sdk.adapter.AdInitializer;
import com.wgs.sdk.advance.BxmExtData;

/**
 * banner广告
 */

@Keep
public class SanBannerAd implements IBannerAd {
    /**
     * Replaced on each loadBannerAd call, and null until one call gets past construction.
     */
    public BannerAd banner;

    @Keep
    @Override
    public void loadBannerAd(Context context, BannerAdParam param, BannerAdListener listener) {
        try {
            // 先初始化SDK，再加载广告
            AdInitializer.init(context, param.getAppId());

            banner = new BannerAd(context, param.getAdPosition());
            banner.setAdSize(AdSize.BANNER);
            banner.setLoadListener(new BannerLoadCallback(this , listener));
            banner.setAdActionListener(new BannerEventCallback(this , listener));
            banner.load();
        } catch (Throwable e) {
            // Any Throwable, including one from init or from a null param, is reported as error
            // code 0.
            if (listener != null) {
                listener.onAdError(0, "");
            }
        }
    }

    @Keep
    @Override
    public void showAd(Context context, ViewGroup viewGroup) {
        if (banner != null && viewGroup != null) {
            // Clearing the container first leaves the banner view as its only child.
            viewGroup.removeAllViews();
            viewGroup.addView(banner.getAdView());
        }
    }

    @Keep
    @Override
    public BxmExtData getExtData() {
        return null;
    }

    @Keep
    @Override
    public void destroy() {

    }

}
