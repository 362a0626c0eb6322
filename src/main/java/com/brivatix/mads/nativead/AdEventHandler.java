/*
 * Turns messages on the handler's looper into impression or click notifications for one
 * MadsNativeAd, logging its placement id each time.
 */
package com.brivatix.mads.nativead;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ads4.AdListeners;

import logging.LogUtil;

class AdEventHandler extends Handler {
    final MadsNativeAd nativeAd;

    AdEventHandler(MadsNativeAd nativeAd, Looper looper) {
        super(looper);
        this.nativeAd = nativeAd;
    }

    @Override
    public void handleMessage(Message msg) {
        // A what value of 3 reports an impression and 4 reports a click; any other value is
        // ignored without logging.
        int i = msg.what;
        if (i == 3) {
            LogUtil.logInfo("Mads.NativeAd", "Ad showed, pid: " + nativeAd.getPlacementId());
            this.nativeAd.notifyAdAction(AdListeners.AdAction.AD_ACTION_IMPRESSION);
        } else if (i == 4) {
            LogUtil.logInfo("Mads.NativeAd", "Ad clicked, pid: " + nativeAd.getPlacementId());
            this.nativeAd.notifyAdAction(AdListeners.AdAction.AD_ACTION_CLICKED);
        }
    }
}
