/*
 * Exposes a rewarded ad spot through the BaseMadsAd lifecycle. Loading, readiness, showing, ad
 * data and teardown are all handed to one lazily created RewardedLoader, and its events come back
 * through a RewardedAdListener bound to this ad.
 */
package com.brivatix.mads.rewarded;

import ad.request.AdData;

import ads3.AdFormat2;

import ads4.Showable;

import android.content.Context;

import com.brivatix.mads.base.BaseMadsAd;

import logging.LogUtil;

public class MadsRewardedAd extends BaseMadsAd implements Showable {

    private static final String TAG = "Mads.RewardedAd";
    /**
     * Null until the first innerLoad, so before then getAdData returns null, isAdReady returns
     * false, and destroy and show do nothing.
     */
    private RewardedLoader mRewardedLoader;

    public MadsRewardedAd(Context context, String spotId) {
        super(context, spotId, null);
    }

    @Override
    public void destroy() {
        if (mRewardedLoader != null) {
            mRewardedLoader.destroy();
        }
    }

    @Override
    public AdData getAdData() {
        if (mRewardedLoader != null) {
            return mRewardedLoader.getAdData();
        }
        return null;
    }

    @Override
    public AdFormat2 getAdFormat() {
        return AdFormat2.REWARDED_AD;
    }

    @Override
    public void innerLoad() {
        super.innerLoad();
        // The loader is created once and reused on later loads, but a new listener is set on every
        // call.
        if (mRewardedLoader == null) {
            mRewardedLoader = new RewardedLoader(mContext, getAdInfo());
        }
        mRewardedLoader.setListener(new RewardedAdListener(this));
        mRewardedLoader.load();
        LogUtil.logInfo(TAG, "#innerLoad()");
    }

    @Override
    public boolean isAdReady() {
        return mRewardedLoader != null && mRewardedLoader.isReady();
    }

    /**
     * #Showable
     * 展示广告
     */
    @Override
    public void show() {
        LogUtil.logInfo(TAG, "#show() isAdReady = " + isAdReady() + ", mSpotId = " + mSpotId);
        // When the ad is not ready, show returns silently and raises no error callback.
        if (isAdReady()) {
            mRewardedLoader.show();
        }
    }
}
