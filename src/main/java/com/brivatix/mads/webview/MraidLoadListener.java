/*
 * Load listener for MRAID content that responds to the ready callback only by writing a debug log
 * line.
 */
package com.brivatix.mads.webview;

import com.brivatix.mads.mraid.InitListener;
import com.brivatix.mads.mraid.MraidController;

import logging.LogUtil;

class MraidLoadListener implements MraidController.LoadListener {
    MraidLoadListener(MraidWebViewAd mraidWebViewAd) {
    }

    @Override
    public void onMraidLoaded(InitListener.Result result) {
        LogUtil.logDebug("Mads.MraidWeb", "MRAID html load ready");
    }
}
