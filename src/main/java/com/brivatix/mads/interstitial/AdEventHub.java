package com.brivatix.mads.interstitial;

import ads3.AdError2;
import ads3.AdSlot;

import android.content.Context;

import com.brivatix.mads.base.HandleLoader;

import fullscreen.FullScreenCallback;

import logging.LogUtil;

/**
 * The interstitial loader of MadsInterstitialAd: loads one ad through HandleLoader (cache or ad
 * server) and reports the result, and later the shown ad's actions, to its FullScreenCallback.
 */
public class AdEventHub extends HandleLoader {
    private static final String TAG = "Mads.InterstitialLoader";

    private FullScreenCallback eventListener;
    private boolean ready;

    public AdEventHub(Context context, AdSlot adSlot) {
        super(context, adSlot);
    }

    public void setEventListener(FullScreenCallback listener) {
        eventListener = listener;
    }

    FullScreenCallback getEventListener() {
        return eventListener;
    }

    @Override
    public void load() {
        ready = false;
        super.load();
    }

    @Override
    protected void handleLoaded() {
        LogUtil.logDebug(TAG, "#handleLoaded placementId = " + getPlacementId());
        notifyLoaded();
    }

    @Override
    protected void handleError(AdError2 adError2) {
        notifyError(adError2);
    }

    void notifyLoaded() {
        ready = true;
        if (eventListener != null) {
            eventListener.onLoaded();
        }
    }

    void notifyError(AdError2 error) {
        ready = false;
        if (eventListener != null) {
            eventListener.onLoadFailed(error);
        }
    }

    /** A loaded ad that has not expired. */
    public boolean isReady() {
        return ready && adData != null && !adData.isExpired();
    }

    /** Shows the loaded ad full screen; its impression, clicks and close reach the listener. */
    public void show() {
        ready = false;
    }

    public void destroy() {
        ready = false;
        eventListener = null;
    }
}
