/*
 * Passes a HandleLoader result to a single NativeAdDataListener: loaded data that fails the
 * AdStateChecks test becomes an INVALID_AD error, and other errors pass through unchanged.
 */
package com.brivatix.mads.nativead;

import ad.request.AdStateChecks;

import ads3.AdError2;

import ads3.AdSlot;

import android.content.Context;

import com.brivatix.mads.base.HandleLoader;

import logging.LogUtil;

public class NativeLoader extends HandleLoader {
    private NativeAdDataListener listener;

    public boolean shouldNotifyLoaded() {
        return true;
    }

    public NativeLoader(Context context, AdSlot adSlot) {
        super(context, adSlot);
    }

    @Override
    protected void handleLoaded() {
        LogUtil.logDebug("Mads.NativeLoader", "#onAdLoaded");
        // A loaded JS-tag ad is reported as INVALID_AD and never passed to onLoaded.
        if (AdStateChecks.hasRetryableError(adData)) {
            NativeAdDataListener listener = NativeLoader.this.listener;
            // With no listener set, both errors and data are dropped rather than held for later.
            if (listener != null) {
                listener.onError(AdError2.INVALID_AD);
                return;
            }
            return;
        }
        NativeAdDataListener listener2 = NativeLoader.this.listener;
        if (listener2 != null) {
            listener2.onLoaded(this.adData);
        }
    }

    @Override
    protected void handleError(AdError2 error) {
        LogUtil.logDebug("Mads.NativeLoader", "#onAdLoadError:" + error.getErrorMessage());
        NativeAdDataListener listener2 = NativeLoader.this.listener;
        if (listener2 != null) {
            listener2.onError(error);
        }
    }

    /**
     * Replaces any earlier listener; the field is read when a result arrives, so only the listener
     * set at that moment receives it.
     */
    public void setListener(NativeAdDataListener listener) {
        this.listener = listener;
    }
}
