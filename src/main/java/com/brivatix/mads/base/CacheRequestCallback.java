/*
 * Receives the result of an ad request served from cache and hands it to AdController: an error,
 * or JSON that cannot be read, becomes handleRequestFailure with the cache flag true, while valid
 * JSON records success and is reported as RequestSource.CACHE.
 */
package com.brivatix.mads.base;

import ad.request.AdData;
import ad.request.AdRequestListener;
import ad.request.RequestSource;
import app.ads.force.AdReporter;

import org.json.JSONObject;

class CacheRequestCallback implements AdRequestListener {
    final AdController controller;

    CacheRequestCallback(AdController adController) {
        controller = adController;
    }

    @Override
    public void onError(String resultCode, String errorMessage) {
        int errCode = controller.parseErrorCode(resultCode);
        controller.handleRequestFailure(errCode, errorMessage, true);
    }

    @Override
    public void onSuccess(String resultJson) {
        try {
            JSONObject json = new JSONObject(resultJson);
            controller.handleRequestSuccess(true);

            // The report uses the cached ad's rid when there is one and otherwise falls back to
            // the slot's rid.
            String rid = controller.adSlot.getRid();
            AdData ad = controller.getCachedAdData();
            if (ad != null) {
                rid = ad.getRid();
            }
            AdReporter.report(json, RequestSource.CACHE, rid);

        } catch (Exception ex) {
            controller.handleRequestFailure(-1, ex.getMessage(), true);
        }
    }

}
