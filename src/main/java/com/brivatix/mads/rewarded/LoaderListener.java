/*
 * Forwards the full-screen web view's load outcome to its RewardedLoader: errors go to notifyError
 * and success goes to notifyLoaded.
 */
package com.brivatix.mads.rewarded;

import ads3.AdError2;

import fullscreen.FullScreenWebView;

class LoaderListener implements FullScreenWebView.LoadCallback {
    final RewardedLoader loader;

    LoaderListener(RewardedLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(AdError2 ae) {
        loader.notifyError(ae);
    }

    @Override
    public void onLoaded() {
        loader.notifyLoaded();
    }
}
