/*
 * Handler on the given Looper that turns load outcome messages into loader calls. what 1 calls
 * handleSuccess, and what 2 calls handleError with the AdError2 in obj. Other what values are
 * ignored. An exception in either branch, including one from handleSuccess itself, becomes
 * handleError with code 2001. So handleError can follow a success path that failed partway.
 */
package com.brivatix.mads.base;

import logging.LogUtil;

import ads3.AdError2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

class LoadHandler extends Handler {
    final HandleLoader loader;

    LoadHandler(HandleLoader loader, Looper looper) {
        super(looper);
        this.loader = loader;
    }

    @Override
    public void handleMessage(@NonNull Message m) {
        // Wall-clock milliseconds since loader.startTime; it is only used for logging.
        long cost = System.currentTimeMillis() - loader.startTime;
        try {
            switch (m.what) {
                case 1:
                    LogUtil.logInfo("Mads.HandleLoader", "[Handler] Load Success " +
                            " placement_id = " + loader.getMinIntervalToReturn() + "" +
                            loader.adData.getAdId() + ", duration:" + cost);
                    loader.handleSuccess();
                    break;
                case 2:
                    // A null obj or an obj that is not an AdError2 falls back to UNKNOWN_ERROR.
                    AdError2 error = m.obj instanceof AdError2 ? (AdError2) m.obj : AdError2.UNKNOWN_ERROR;

                    LogUtil.logInfo("Mads.HandleLoader", "[Handler] Load Failed: " + error +
                            ", placement_id = " + loader.getMinIntervalToReturn() + ", duration:" + cost);

                    loader.handleError(error);
                    break;
            }
        } catch (Exception e) {
            LogUtil.logWarn("Mads.HandleLoader", "[Handler] load failed placement_id " +
                    loader.getMinIntervalToReturn() + "" + e.getMessage() + ", duration:" + cost);
            loader.handleError(new AdError2(2001, e.getMessage()));

        }
    }
}
