package com.brivatix.mads.interstitial;

import ads3.AdFormat2;
import ads3.AdSlot;

import android.content.Context;

import com.brivatix.mads.base.FullScreenLoader;

import fullscreen.FullScreenCallback;
import fullscreen.FullScreenWebView;

/** The interstitial loader of MadsInterstitialAd (see FullScreenLoader). */
public class AdEventHub extends FullScreenLoader {

    public AdEventHub(Context context, AdSlot adSlot) {
        super(context, adSlot, "Mads.InterstitialLoader", AdFormat2.INTERSTITIAL);
    }

    public void setEventListener(FullScreenCallback listener) {
        setCallback(listener);
    }

    @Override
    protected FullScreenWebView.LoadCallback webLoadCallback() {
        return new InterstitialLoaderListener(this);
    }
}
