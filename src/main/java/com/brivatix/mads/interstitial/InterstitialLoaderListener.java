/*
 * Relays the web view's load result to an AdEventHub: an error goes to notifyError with its code
 * unchanged, and success goes to notifyLoaded.
 */
package com.brivatix.mads.interstitial;

import ads3.AdError2;

import fullscreen.FullScreenWebView;

class InterstitialLoaderListener implements FullScreenWebView.LoadCallback {
    final AdEventHub loader;

    InterstitialLoaderListener(AdEventHub loader) {
        this.loader = loader;
    }

    @Override
    public void onError(AdError2 errorCode) {
        loader.notifyError(errorCode);
    }

    @Override
    public void onLoaded() {
        loader.notifyLoaded();
    }

}
