/*
 * Banner ad that loads through a BannerLoader and exposes the resulting BannerView. innerLoad
 * settles the size, creates the loader once and starts it with a BannerAdListener2, which later
 * stores the view in mAdView. Readiness depends on that view and on the loader's expiry, and
 * onDestroy drops the view and destroys the loader.
 */
package com.brivatix.mads.banner;

import ad.request.AdData;
import ads3.AdFormat2;
import ads3.AdSize;
import ads4.BannerAdView;

import android.content.Context;
import android.view.View;

import com.brivatix.mads.base.BaseMadsAd;
import logging.LogUtil;

public class MadsBannerAd extends BaseMadsAd implements BannerAdView {
    private static final String TAG = "Mads.BannerAd";

    /**
     * Default size, kept unless the ad info supplies one or setAdSize is called.
     */
    private AdSize mAdSize = AdSize.BANNER;
    BannerView mAdView;

    protected BannerLoader mBannerLoader;

    public MadsBannerAd(Context context, String unitId) {
        super(context, unitId, null);
    }

    @Override
    public AdData getAdData() {

        // Null until innerLoad has created the loader.
        if (mBannerLoader != null) {
            return mBannerLoader.getAdData();
        }

        return null;
    }


    @Override
    public AdFormat2 getAdFormat() {
        return AdFormat2.BANNER;
    }

    @Override
    public AdSize getAdSize() {
        return mAdSize;
    }

    @Override
    public View getAdView() {
        return mAdView;
    }

    @Override
    public void innerLoad() {
        super.innerLoad();

        // A size in the ad info overrides any earlier setAdSize call.
        if (getAdInfo().getAdSize() != null) {
            setAdSize(getAdInfo().getAdSize());
        }

        // Created once and reused by later loads; only the size and listener are set again on each
        // load.
        if (mBannerLoader == null) {
            mBannerLoader = new BannerLoader(mContext, getAdInfo());
        }


        mBannerLoader.setAdSize(mAdSize);
        mBannerLoader.setListener(new BannerAdListener2(this));
        mBannerLoader.load();




        LogUtil.logDebug(TAG, "#innerLoad() size = " + mAdSize.getWidth() + ":" + mAdSize.getHeight());
    }

    @Override
    public boolean isAdReady() {
        // the loader reports whether the loaded ad has expired
        if (mBannerLoader != null && mBannerLoader.isExpired()) {
            LogUtil.logError(TAG,"This Ad is Expired.");
            return false;
        }

        return mAdView != null;
    }

    public void onDestroy() {
        mAdView = null;
        if (mBannerLoader != null)
            mBannerLoader.destroy();
    }

    public void setAdSize(AdSize size) {
        mAdSize = size;
    }
}
