/*
 * Interstitial ad for one spot that hands loading, readiness, showing and teardown to an
 * AdEventHub created on first load. innerLoad must run before the other methods do anything: until
 * then getAdData returns null, isAdReady returns false, and show and destroy do nothing.
 */
package com.brivatix.mads.interstitial;

import ad.request.AdData;

import ads3.AdFormat2;

import ads4.Showable;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brivatix.mads.base.BaseMadsAd;

import logging.LogUtil;

public class MadsInterstitialAd extends BaseMadsAd implements Showable {
    private static final String TAG = "Mads.InterstitialAd";
    protected AdEventHub mInterstitialLoader;

    public MadsInterstitialAd(@NonNull Context context, String spotId) {
        super(context, spotId, null);
    }


    @Override
    public void destroy() {
        if(mInterstitialLoader != null) {
            mInterstitialLoader.destroy();
        }
    }

    @Override
    public AdData getAdData() {
        return mInterstitialLoader != null? mInterstitialLoader.getAdData() : null;
    }

    @Override
    public AdFormat2 getAdFormat() {
        return AdFormat2.INTERSTITIAL;
    }

    @Override
    public void innerLoad() {
        super.innerLoad();
        LogUtil.logInfo(TAG, "#innerLoad()");
        // The hub is reused across loads and only its event listener is replaced, so each load
        // sends its events to this ad through a new InterstitialEventListener.
        if(mInterstitialLoader == null) {
            mInterstitialLoader = new AdEventHub(mContext, getAdInfo());
        }
        mInterstitialLoader.setEventListener(new InterstitialEventListener(this));
        mInterstitialLoader.load();
    }

    @Override
    public boolean isAdReady() {
        return mInterstitialLoader != null && mInterstitialLoader.isReady();
    }

    @Override
    public void show() {
        LogUtil.logInfo(TAG, "Interstitial show, isReady = "+isAdReady()+", mSpotId = "+mSpotId);
        // Showing an ad that is not ready is skipped without any error; the log line above records
        // the ready flag.
        if(isAdReady()) {
            mInterstitialLoader.show();
        }
    }
}
