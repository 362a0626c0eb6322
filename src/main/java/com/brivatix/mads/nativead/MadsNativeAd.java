package com.brivatix.mads.nativead;

import ad.action.CardActionLauncher;
import ad.request.AdData;

import ads3.AdFormat2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brivatix.mads.base.BaseMadsAd;

import logging.LogUtil;

/**
 * Native MADS ad: loads its ad data through a NativeLoader (NativeAdDataCallback stores it and
 * builds the card launcher); the launcher's impression and click messages come back through
 * AdEventHandler as ad actions.
 */
public class MadsNativeAd extends BaseMadsAd {
    private static final String TAG = "Mads.NativeAd";

    AdData mAdData;
    CardActionLauncher mActionTrigger;
    private NativeLoader mNativeLoader;

    public MadsNativeAd(Context context, String spotId) {
        super(context, spotId, null);
    }

    @Override
    public AdData getAdData() {
        return mAdData;
    }

    @Override
    public AdFormat2 getAdFormat() {
        return AdFormat2.NATIVE;
    }

    @Override
    public void innerLoad() {
        super.innerLoad();
        LogUtil.logInfo(TAG, "#innerLoad()");
        if (mNativeLoader == null) {
            mNativeLoader = new NativeLoader(mContext, getAdInfo());
        }
        mNativeLoader.setListener(new NativeAdDataCallback(this));
        mNativeLoader.load();
    }

    @Override
    public boolean isAdReady() {
        return mAdData != null && !mAdData.isExpired();
    }

    /** The main-thread handler the card launcher reports impressions (3) and clicks (4) to. */
    Handler initHandler() {
        return new AdEventHandler(this, Looper.getMainLooper());
    }

    @Override
    public void destroy() {
        if (mNativeLoader != null) {
            mNativeLoader.setListener(null);
        }
    }
}
