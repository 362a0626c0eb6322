package com.brivatix.mads.base;

import ad.request.AdData;
import ad.request.AdRequest2;
import ads.cache.AdEngine;
import ads3.AdError2;
import ads3.AdSlot;
import ads3.TaskExecutor;
import app.util2.AdCacheUtils;
import config.MadsConfig;
import logging.LogUtil;

import android.content.Context;
import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One MADS load for a slot, on a background task: a ready ad of the cache (ads.cache.AdEngine) is
 * used at once and the cache is refilled by a request; otherwise the ad server is asked
 * (NetworkRequestCallback), and the first ad of its answer is loaded.
 */
public abstract class AdController {

    private static final String TAG = "Mads.BaseLoader";

    protected final Context context;
    protected final AdSlot adSlot;
    public AdData adData;
    protected int errorCode;
    protected String errorMessage;
    protected long lastRequestTime;
    protected long startTime;
    volatile boolean started;
    volatile boolean stopped;

    public AdController(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    /** Starts a load on a background task. */
    public void load() {
        startTime = System.currentTimeMillis();
        started = false;
        stopped = false;
        TaskExecutor.getInstance().submit(new AdLoadTask(this));
    }

    void startRequest() {
        AdData cached = getCachedAdData();
        adData = cached;
        if (cached != null && !MadsConfig.isOnlyShowCache(context)) {
            cached.setLoadSource("2");
            LogUtil.logDebug(TAG, "#startRequest placementId = " + getPlacementId() + ", from cache: " + cached);
            handleAdResponse();
            buildAdRequest().loadAd(new CacheRequestCallback(this));
            return;
        }
        buildAdRequest().loadAd(new NetworkRequestCallback(this));
    }

    /** A ready ad of the cache for this placement, or null. */
    AdData getCachedAdData() {
        Pair<Integer, AdData> result = AdEngine.getInstance().fetchAdForPlacement(getPlacementId(), adSlot.getRid(), "mads");
        LogUtil.logDebug(TAG, "#getCachedAdData placementId = " + getPlacementId() + ", code = " + result.first);
        return result.second;
    }

    /** The error code for a request result code ("Network", "Server", "BUILD" or a number). */
    int parseErrorCode(String resultCode) {
        if ("Network".equals(resultCode)) {
            return AdError2.NETWORK_ERROR.getErrorCode();
        }
        if ("Server".equals(resultCode)) {
            return AdError2.SERVER_ERROR.getErrorCode();
        }
        if ("BUILD".equals(resultCode)) {
            return AdError2.INTERNAL_ERROR.getErrorCode();
        }
        try {
            return Integer.parseInt(resultCode);
        } catch (Exception e) {
            return AdError2.UNKNOWN_ERROR.getErrorCode();
        }
    }

    void handleRequestFailure(int code, String message, boolean isCacheRequest) {
        errorCode = code;
        errorMessage = message;
        LogUtil.logDebug(TAG, "#onRequestFailure placementId = " + getPlacementId() + ", cache = " + isCacheRequest
                + ", code = " + code + ", msg = " + message + ", duration = " + (System.currentTimeMillis() - startTime));
    }

    void handleRequestSuccess(boolean isCacheRequest) {
        LogUtil.logDebug(TAG, "#onRequestSuccess placementId = " + getPlacementId() + ", cache = " + isCacheRequest
                + ", duration = " + (System.currentTimeMillis() - startTime));
    }

    /** The first ad of the answer becomes this load's ad. */
    void parseAds(JSONArray ads) throws JSONException {
        AdData ad = new AdData(ads.getJSONObject(0));
        ad.setPlacementId(getPlacementId());
        ad.setRequestId(adSlot.getRid());
        ad.setContext(context);
        ad.setLoadSource("1");
        adData = ad;
    }

    void onAdsParsed() {
        LogUtil.logDebug(TAG, "#onAdsParsed placementId = " + getPlacementId() + ", ad = " + adData);
    }

    protected abstract void handleAdResponse();

    protected abstract AdRequest2 buildAdRequest();

    protected abstract boolean loadAd(AdData adData, boolean networkOnly);

    protected abstract void reportError(AdError2 adError2);

    protected abstract void handleLoaded();

    /** Called on the main thread once the ad is loaded. */
    void handleSuccess() {
        handleLoaded();
    }

    public String getPlacementId() {
        return adSlot.getPlacementId();
    }

    /** The context the request is made with. */
    protected Context getRequestType() {
        return context;
    }

    /** The placement id, as the load logs name it. */
    String getMinIntervalToReturn() {
        return getPlacementId();
    }

    /** A VAST inside a native creative (requested), not a VAST document to load. */
    boolean isNativeVast() {
        return adData.getCreativeData() != null;
    }

    /** The ad's video is not cached yet. */
    boolean shouldPreloadVideo() {
        return !AdCacheUtils.checkReady(adData).first;
    }

    public AdData getAdData() {
        return adData;
    }
}
