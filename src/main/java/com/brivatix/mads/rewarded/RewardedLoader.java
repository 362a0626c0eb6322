package com.brivatix.mads.rewarded;

import ads3.AdError2;
import ads3.AdFormat2;
import ads3.AdSlot;

import android.content.Context;

import com.brivatix.mads.base.FullScreenLoader;

import fullscreen.FullScreenCallback;
import fullscreen.FullScreenWebView;

/** The rewarded loader of MadsRewardedAd (see FullScreenLoader); the reward reaches its listener too. */
public class RewardedLoader extends FullScreenLoader {

    public RewardedLoader(Context context, AdSlot adSlot) {
        super(context, adSlot, "Mads.RewardedLoader", AdFormat2.REWARDED_AD);
    }

    public void setListener(FullScreenCallback listener) {
        setCallback(listener);
    }

    @Override
    protected FullScreenWebView.LoadCallback webLoadCallback() {
        return new LoaderListener(this);
    }

    static void reportLoadError(RewardedLoader loader, AdError2 error) {
        loader.notifyError(error);
    }
}
