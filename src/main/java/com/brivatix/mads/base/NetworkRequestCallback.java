/*
 * Handles the result of a network ad request for an AdController. On success it stores the error
 * fields, server time, request time and layer config version. It then either reports NO_FILL for
 * an empty ad list, or parses the ads and passes control to handleAdResponse. On a request error,
 * or JSON that cannot be read, it falls back to the ad already held when MadsConfig allows showing
 * only cache. Both failure cases end with handleRequestFailure.
 */
package com.brivatix.mads.base;

import ad.request.AdRequestListener;
import ad.request.RequestSource;
import app.ads.force.AdReporter;
import app.util2.IpUtils;
import ads3.AdError2;
import config.MadsConfig;
import logging.LogUtil;
import network.ServerTimeClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NetworkRequestCallback implements AdRequestListener {
    final AdController controller;

    NetworkRequestCallback(AdController adController) {
        controller = adController;
    }

    @Override
    public void onError(String resultCode, String errorMessage) {
        int errCode = controller.parseErrorCode(resultCode);
        // The error is posted before the cache fallback, so the fallback's loadAd runs with
        // networkOnly true and posts no second error.
        controller.reportError(new AdError2(errCode, errorMessage));

        boolean isOnlyShowCache = hasCacheToShow();
        if (isOnlyShowCache) {
            controller.adData.setLoadSource("3");
            controller.loadAd(controller.adData, true);
            errorMessage = "has_ad_cache";
        }
        // When the fallback is taken the failure is still recorded, but its message becomes
        // has_ad_cache.
        controller.handleRequestFailure(errCode, errorMessage, false);
        LogUtil.logDebug("Mads.BaseLoader", "#onAdRequestError placementId = " + controller.getPlacementId()
                                                + ", msg:" + errorMessage);
    }

    private boolean hasCacheToShow() {
        return MadsConfig.isOnlyShowCache(controller.context) && controller.adData != null;
    }

    @Override
    public void onSuccess(String resultJson) {
        try {
            JSONObject json = new JSONObject(resultJson);
            controller.errorCode = json.optInt("", 0);
            controller.errorMessage = json.optString("err_msg");
            // Seconds become milliseconds, so 5 becomes 5000. A missing timestamp stores 0, which
            // isAdExpired reads as no server time.
            long serverTime = json.optLong("timestamp", 0) * 1000L;
            ServerTimeClock.getInstance().setServerTime(serverTime);
            controller.lastRequestTime = System.currentTimeMillis();
            String configVersion = json.optString("layer_config_version");
            IpUtils.saveLayerConfigVersion(configVersion);
            // Only the first placement is read. A missing array or object throws JSONException,
            // which is handled below.
            JSONArray adsArray = json.getJSONArray("placements").getJSONObject(0).getJSONArray("");
            if (adsArray.length() == 0) {
                AdError2 noFillError = AdError2.NO_FILL;
                controller.reportError(noFillError);
                controller.handleRequestFailure(noFillError.getErrorCode(), noFillError.getErrorMessage(), false);
            } else {
                // The steps run in order: parse, notify, report, mark success, then dispatch the
                // ad through handleAdResponse.
                controller.parseAds(adsArray);
                controller.onAdsParsed();
                AdReporter.report(json, RequestSource.NORMAL, controller.adSlot.getRid());
                controller.handleRequestSuccess(false);
                controller.handleAdResponse();
            }
        } catch (JSONException ex) {
            boolean isOnlyShowCache = hasCacheToShow();
            String msg;
            if (isOnlyShowCache) {
                controller.adData.setLoadSource("3");
                controller.loadAd(controller.adData, true);
                msg = "has_ad_cache";
            } else {
                controller.reportError(new AdError2(controller.errorCode, ex.getMessage()));
                msg = ex.getMessage();
            }
            controller.handleRequestFailure(controller.errorCode, msg, false);
        }
    }

}
