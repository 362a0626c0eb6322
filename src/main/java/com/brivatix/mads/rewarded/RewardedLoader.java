package com.brivatix.mads.rewarded;

import ads3.AdError2;
import ads3.AdFormat2;
import ads3.AdSlot;

import android.content.Context;

import com.brivatix.mads.base.HandleLoader;

import fullscreen.FullScreenActivity;
import fullscreen.FullScreenCallback;
import fullscreen.FullScreenViewFactory;
import fullscreen.FullScreenWebView;
import fullscreen.InitListener;

import logging.LogUtil;

/**
 * The rewarded loader of MadsRewardedAd: loads one ad through HandleLoader (cache or ad server)
 * and reports the result, and later the shown ad's actions and the reward, to its
 * FullScreenCallback.
 */
public class RewardedLoader extends HandleLoader {
    private static final String TAG = "Mads.RewardedLoader";

    private FullScreenCallback listener;
    private boolean ready;
    private InitListener view;

    public RewardedLoader(Context context, AdSlot adSlot) {
        super(context, adSlot);
    }

    public void setListener(FullScreenCallback listener) {
        this.listener = listener;
    }

    @Override
    public void load() {
        ready = false;
        super.load();
    }

    @Override
    protected void handleLoaded() {
        LogUtil.logDebug(TAG, "#handleLoaded placementId = " + getPlacementId() + ", adType = " + adData.getAdType());
        // the creative's full-screen view; a web creative loads its page before the ad counts as loaded
        view = FullScreenViewFactory.getInstance().createView(adData.getAdType());
        if (view == null) {
            notifyError(AdError2.NOT_SUPPORT);
            return;
        }
        view.setAdData(adData);
        if (view instanceof FullScreenWebView) {
            ((FullScreenWebView) view).loadAd(context, new LoaderListener(this));
            return;
        }
        notifyLoaded();
    }

    @Override
    protected void handleError(AdError2 adError2) {
        notifyError(adError2);
    }

    static void reportLoadError(RewardedLoader loader, AdError2 error) {
        loader.notifyError(error);
    }

    void notifyLoaded() {
        ready = true;
        if (listener != null) {
            listener.onLoaded();
        }
    }

    void notifyError(AdError2 error) {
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
        FullScreenActivity.start(context, view, AdFormat2.REWARDED_AD, listener);
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
