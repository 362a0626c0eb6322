package com.brivatix.mads.base;

import ads3.AdError2;
import ads3.AdFormat2;
import ads3.AdSlot;

import android.content.Context;

import fullscreen.FullScreenActivity;
import fullscreen.FullScreenCallback;
import fullscreen.FullScreenViewFactory;
import fullscreen.FullScreenWebView;
import fullscreen.InitListener;

import logging.LogUtil;

/**
 * A full-screen loader (interstitial or rewarded): loads one ad through HandleLoader (cache or ad
 * server), prepares its full-screen view and reports the result, and later the shown ad's
 * actions, to its FullScreenCallback.
 */
public abstract class FullScreenLoader extends HandleLoader {
    private final String tag;
    private final AdFormat2 format;
    private FullScreenCallback listener;
    private boolean ready;
    private InitListener view;

    protected FullScreenLoader(Context context, AdSlot adSlot, String tag, AdFormat2 format) {
        super(context, adSlot);
        this.tag = tag;
        this.format = format;
    }

    protected void setCallback(FullScreenCallback listener) {
        this.listener = listener;
    }

    /** The callback that hands a web creative's page load back to this loader. */
    protected abstract FullScreenWebView.LoadCallback webLoadCallback();

    @Override
    public void load() {
        ready = false;
        super.load();
    }

    @Override
    protected void handleLoaded() {
        LogUtil.logDebug(tag, "#handleLoaded placementId = " + getPlacementId() + ", adType = " + adData.getAdType());
        // the creative's full-screen view; a web creative loads its page before the ad counts as loaded
        view = FullScreenViewFactory.getInstance().createView(adData.getAdType());
        if (view == null) {
            notifyError(AdError2.NOT_SUPPORT);
            return;
        }
        view.setAdData(adData);
        if (view instanceof FullScreenWebView) {
            ((FullScreenWebView) view).loadAd(context, webLoadCallback());
            return;
        }
        notifyLoaded();
    }

    @Override
    protected void handleError(AdError2 adError2) {
        notifyError(adError2);
    }

    public void notifyLoaded() {
        ready = true;
        if (listener != null) {
            listener.onLoaded();
        }
    }

    public void notifyError(AdError2 error) {
        ready = false;
        if (listener != null) {
            listener.onLoadFailed(error);
        }
    }

    /** A loaded ad that has not expired. */
    public boolean isReady() {
        return ready && adData != null && !adData.isExpired();
    }

    /** Shows the loaded ad full screen; its impression, clicks, reward and close reach the listener. */
    public void show() {
        ready = false;
        FullScreenActivity.start(context, view, format, listener);
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
