/*
 * Builds and sends an ad-load request. The nested builder gathers positions, ad type, count,
 * timeouts, bidder JSON and extra info. AdRequest2 turns these into a JSON body of placements,
 * already-cached ads, statistics and common parameters, and encrypts it unless test servers are
 * enabled. loadAdData posts the body with retries, checks status, body and JSON shape, forwards
 * any bidder results to BidManager and reports to the listener; it returns the raw response
 * string, or null on failure. loadAd moves the work to TaskExecutor when called on the main
 * thread, while syncLoadAd runs it in the calling thread.
 */
package ad.request;

import app.util2.AppContextHolder;
import app.util2.AdDataUtils;
import app.util2.AdEventSender;
import app.util2.AppendingMap;
import app.util2.HttpClient;
import app.util2.IdGenerator;
import app.util2.NetworkUtils;
import app.util2.ParamsBuilder;
import app.util2.TestSettings;

import app.http2.DnsIpManager;
import app.http2.HttpResponse;

import app.ads.force.ForceAdIds;
import app.config.AdConfig2;
import app.stats.StatsReporter;
import app.ext.AdStatsCollector;
import app.ext.StatsConfig;
import app.url.AdUrlConfig;
import app.crypto.ByteCoder;
import app.crypto.RequestCipher;
import ads.cache.MadsDatabase;
import ads3.TaskExecutor;
import bid.BidResult;
import bidding.BidManager;
import logging.LogUtil;
import com.brivatix.bridge.ExServiceDelegate;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are final after build(), but each load call rebuilds the headers and the body, so
 * repeated loads re-read config, the ad cache and the stats at that moment.
 */
public class AdRequest2 {

    private final Context context;
    private final List<String> posIds;
    /**
     * Maps position id strings to marker strings. It may be null when the list constructor
     * receives null, and buildPlacements checks for that before using it.
     */
    private final AppendingMap<String> customParams;
    private final int adCount;
    private final int adType;
    private final String extraInfo;
    private final int connectTimeout;
    private final int readTimeout;
    /**
     * Expected to hold JSON array text, which buildRequestBody parses into the bidder field.
     */
    private final String bidders;
    /**
     * Used only in the debug log line of loadAdData.
     */
    private final String requestId;

    public AdRequest2(AdRequestBuilder builder) {
        this.context = builder.context;
        this.posIds = builder.posIds;
        this.customParams = builder.customParams;
        this.adCount = builder.adCount;
        this.adType = builder.adType;
        this.extraInfo = builder.extraInfo;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.bidders = builder.bidders;
        this.requestId = builder.requestId;
    }

    private JSONArray getReservedApps() {
        return ExServiceDelegate.getReservedApps();
    }

    private HttpResponse doRetryPost2(String url, Map<String, String> headers, String postData) throws IOException {
        // returns the result or throws the last exception
        IOException ex = new IOException();
        int tryCount = 0;
        // The limit is re-read on each pass and counts total attempts, not extra retries: with a
        // limit of 3, at most three posts are made.
        while (tryCount < AdConfig2.getMaxRetryCount()) {
            try {
                return HttpClient.post("get_ad", url, headers, postData.getBytes(), connectTimeout, readTimeout);
            } catch (IOException e) {
                ex = e;
                tryCount++;
                LogUtil.logWarn("Mads.AdRequest", "#doRetryPost(): URL: " + url + ", Retry count:" + tryCount + " and exception:" + ex);
                try {
                    // Waits a random 0 to getMinIntervalToReturn()-1 ms after every failure, the
                    // last one included, using a new clock-seeded Random each time. If the sleep
                    // throws (on interruption, or a non-positive bound in nextInt), the loop goes
                    // on without waiting.
                    Thread.sleep(new Random(System.currentTimeMillis()).nextInt(AdConfig2.getMinIntervalToReturn()));
                } catch (Exception e1) {
                    LogUtil.logWarn("Mads.AdRequest", "#doRetryPost(): URL: " + url + ", Retry count:" + tryCount + " and exception:" + ex);
                }
            }
        }
        throw ex;
    }

    /**
     * Returns the response body only after every check passes. Each failure path calls
     * listener.onError once with a category (Network, BUILD or Server) and returns null. The
     * listener may be null.
     */
    final String loadAdData(AdRequestListener listener) {
        // The connectivity check uses AppContextHolder's context, not the request's own context.
        if (!NetworkUtils.hasConnectedNetwork(AppContextHolder.getContext())) {
            if (listener != null) {
                listener.onError("Network", "Network not connected...");
                LogUtil.logDebug("Mads.AdRequest", "#LoadAdData Failed, Network not connected...");
            }
            return null;
        }
        final Map<String, String> headers = buildHeaders();
        String postData = buildRequestBody();
        String requestUrl = AdUrlConfig.getAdUrl();
        LogUtil.logDebug("Mads.AdRequest", "#LoadAdData url:" + requestUrl + ", rid:" + requestId);
        LogUtil.logDebug("Mads.AdRequest", "#LoadAdData postData:" + postData);
        String responseString;

        // The body is wrapped and encrypted only when test servers are off; with them on, the
        // plain JSON is posted.
        if (!TestSettings.isTestServersEnabled(context)) {
            postData = buildEncryptedBody(postData);
        }
        if (TextUtils.isEmpty(postData)) {
            LogUtil.logDebug("Mads.AdRequest", "#LoadAdData Failed, postData is null");
            if (listener != null) {
                listener.onError("BUILD", "post data is null");
            }
            return null;
        }
        HttpResponse response;
        try {
            // An IOException here is the last attempt's exception, so its message is what reaches
            // the listener.
            response = doRetryPost2(requestUrl, headers, postData);
        } catch (IOException e) {
            LogUtil.logDebug("Mads.AdRequest", "#LoadAdData error : " + e.getMessage());
            if (listener != null) {
                listener.onError("Network", e.getMessage());
            }
            return null;
        }
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            LogUtil.logDebug("Mads.AdRequest", "#LoadAdData Failed, StatusCode : " + response.getStatusCode());
            if (listener != null) {
                listener.onError("Server", "error status code, code =" + response.getStatusCode());
            }
            return null;
        }
        responseString = response.getBody();
        if (TextUtils.isEmpty(responseString)) {
            LogUtil.logDebug("Mads.AdRequest", "#LoadAdData Failed ,response content is null");
            if (listener != null) {
                listener.onError("Server", "response content is null");
            }
            // An empty body, or one missing the checked field, is reported to DnsIpManager as a
            // bad response for this URL; a non-200 status is not reported there.
            DnsIpManager.onBadResponse(requestUrl);
            return null;
        }
        try {
            JSONObject answer = new JSONObject(responseString);
            if (!answer.has("")) {
                LogUtil.logInfo("Mads.AdRequest", "#LoadAdData bad response.");
                if (listener != null) {
                    listener.onError("Server", "bad response");
                }
                DnsIpManager.onBadResponse(requestUrl);
                return null;
            }
            // the server's bids for the bidders this request carried go to the waiting loaders
            JSONArray bids = answer.optJSONArray("bidder");
            List<BidResult> results = new ArrayList<>();
            for (int i = 0; bids != null && i < bids.length(); i++) {
                results.add(new BidResult(bids.getJSONObject(i)));
            }
            BidManager.getInstance().onAdsLoaded(results);
        } catch (JSONException e) { /*ignore*/ }
        LogUtil.logInfo("Mads.AdRequest", "#LoadAdData success.");
        if (listener != null) {
            listener.onSuccess(responseString);
        }
        return responseString;
    }

    /**
     * User-Agent is left out when IdGenerator returns none. load_type repeats adType, which each
     * placement also carries.
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        String userAgent = IdGenerator.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            headers.put("User-Agent", userAgent);
        }
        headers.put("Content-Type", "application/json");
        headers.put("Accept-Charset", "UTF-8");
        headers.put("load_type", String.valueOf(adType));
        return headers;
    }

    /**
     * Wraps the encoded request as a single-field JSON object. When AdConfig2.getNetworkId() is
     * true, the text goes through RequestCipher.encrypt and then Base64; otherwise it goes through
     * RequestCipher.encode. If encoding throws, the warning is logged and the object is returned
     * without that field.
     */
    private String buildEncryptedBody(String postData) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (AdConfig2.getNetworkId()) {
                jsonObject.put("", ByteCoder.toBase64(RequestCipher.encrypt(postData)));
            } else {
                jsonObject.put("", RequestCipher.encode(postData));
            }
        } catch (Exception e) {
            LogUtil.logWarn("Mads.AdRequest", "#syncLoadAd jsonObject error:" + e.getMessage());
        }
        String postString = jsonObject.toString();
        if (LogUtil.isDebugEnabled()) {
            LogUtil.logDebug("Mads.AdRequest", "#syncLoadAd, load ad request body is " + postString);
        }
        return postString;
    }

    private JSONArray buildPlacements() throws JSONException {
        final JSONArray placementArr = new JSONArray();
        // ADVANCE and CACHEAD requests can swap ad_count for offline or cache counts chosen per
        // position from customParams.
        if (adType == CardClickCallback.ADVANCE.getValue() || adType == CardClickCallback.CACHEAD.getValue()) {
            for (String posId : posIds) {
                JSONObject placement = new JSONObject();
                // This Integer.valueOf is outside any try, so a non-numeric posId throws
                // NumberFormatException up to buildRequestBody.
                placement.put("pos_id", Integer.valueOf(posId));
                // ad_count is sent when the custom params give the position no offline or cache count
                boolean countsApplied = false;
                if (customParams != null) {
                    try {
                        String customVal = "";
                        // Compares each key's string form to posId and keeps the first match. The
                        // cast and lookup are inside the try, so a failure here leaves
                        // countsApplied false and ad_count is sent.
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) customParams).entrySet()) {
                            if (posId.equals(entry.getKey().toString())) {
                                customVal = entry.getValue().toString();
                                break;
                            }
                        }
                        if (customVal.contains(CardLaunchCallback.OFFLINE.getValue())) {
                            placement.put("ad_offline_count", AdConfig2.getOfflineAdCount());
                        }
                        if (customVal.contains(CardLaunchCallback.CACHE.getValue())) {
                            placement.put("ad_cache_count", AdConfig2.getCacheAdCount());
                        }
                        // For example, a value holding only the CACHE marker gives ad_cache_count
                        // = AdConfig2.getCacheAdCount() and no ad_count.
                        countsApplied = placement.has("ad_offline_count") || placement.has("ad_cache_count");
                    } catch (Exception ignored) {
                    }
                }
                if (!countsApplied) {
                    placement.put("ad_count", adCount);
                }
                placement.put("support_video", true);
                placement.put("load_type", adType);
                placementArr.put(placement);
            }
        } else {
            for (String posId : posIds) {
                JSONObject placement = new JSONObject();
                try {
                    // The catch covers only JSONException, so a NumberFormatException from a
                    // non-numeric posId still escapes to buildRequestBody.
                    placement.put("pos_id", Integer.valueOf(posId));
                    placement.put("ad_count", adCount);
                    // Only NORMAL requests under the legacy cache ask for offline ads here, sized
                    // by AdConfig2.getOfflineCount(adType).
                    if (adType == CardClickCallback.NORMAL.getValue() && !AdConfig2.isNewCacheEnabled(context)) {
                        placement.put("ad_offline_count", AdConfig2.getOfflineCount(adType));
                    }
                    placement.put("support_video", true);
                    placement.put("load_type", adType);
                } catch (JSONException e) {
                    LogUtil.logWarn("Mads.AdRequest", "#createPlacementInfo error :" + e.getMessage());
                }
                placementArr.put(placement);
            }
        }
        return placementArr;
    }

    /**
     * Lists the cached native ads for every requested position from MadsDatabase and adds one JSON
     * entry for each distinct posId/bid pair that passes the filter below.
     */
    private JSONArray createExistedAds() throws JSONException {
        JSONArray existedAreaArr = new JSONArray();
        List<AdData> adDataList;
        List<AdData> everyAdDataList = new ArrayList<>();
        for (String posId : posIds) {
            adDataList = MadsDatabase.getInstance().listNativeAds(posId);
            if (!adDataList.isEmpty()) {
                everyAdDataList.addAll(adDataList);
            }
        }
        Set<String> addedAdSet = new HashSet<>();
        for (AdData adData : everyAdDataList) {
            // An ad is skipped if any one of these holds: it is a bottom or precache ad and the
            // request isn't ADVANCE; its posId/bid pair was already added; or new cache is on, the
            // request is NORMAL and AdDataUtils.hasValidInterval rejects it. Because && binds
            // tighter than ||, each line is a separate condition.
            if (adType != CardClickCallback.ADVANCE.getValue() && adData.isBottom()
                    || adType != CardClickCallback.ADVANCE.getValue() && adData.isPrecache()
                    || addedAdSet.contains(adData.getPosId() + "/" + adData.getBid())
                    || AdConfig2.isNewCacheEnabled(context) && adType == CardClickCallback.NORMAL.getValue() && !AdDataUtils.hasValidInterval(adData)) {
                continue;
            }
            JSONObject existedArea = new JSONObject();
            existedArea.put("", Integer.valueOf(adData.getPosId()));
            // The modify_time value is taken from getAdSize().
            existedArea.put("modify_time", adData.getAdSize());
            if (!TextUtils.isEmpty(adData.getBid())) {
                existedArea.put("", Integer.valueOf(adData.getBid()));
            }
            existedArea.put("", getPlacementType(adData));
            existedAreaArr.put(existedArea);
            // The dedup key joins posId and bid with a slash, e.g. "12/7". An ad with a null bid
            // gives "12/null", so two such ads for position 12 count as duplicates.
            addedAdSet.add(adData.getPosId() + "/" + adData.getBid());
        }
        return existedAreaArr;
    }

    private int getPlacementType(AdData adData) {
        PlacementType type;
        // With new cache on, only NEW_CACHE (5) or CPD (1) can result.
        if (AdConfig2.isNewCacheEnabled(context)) {
            type = adData.isNewCache() ? PlacementType.NEW_CACHE : PlacementType.CPD;
        } else {
            // Legacy mode checks the flags in a fixed order, so an ad marked both offline and
            // bottom is typed OFFLINE (2).
            if (adData.isOffline()) {
                type = PlacementType.OFFLINE;
            } else if (adData.isBottom()) {
                type = PlacementType.BOTTOM;
            } else if (adData.isPrecache()) {
                type = PlacementType.PRECACHE;
            } else {
                type = PlacementType.CPD;
            }
        }
        return type.getValue();
    }

    /**
     * Fills the body in a fixed order. Any exception stops filling at that step, and the partly
     * built object is still returned, so later fields such as bidder and the ParamsBuilder common
     * parameters may be missing. The result is never null.
     */
    private String buildRequestBody() {
        final JSONObject reqJsonObj = new JSONObject();
        try {
            final JSONArray reservedApps = getReservedApps();
            if (reservedApps != null && reservedApps.length() > 0) {
                reqJsonObj.put("reserved_app", reservedApps);
            }
            JSONArray placementArr = buildPlacements();
            reqJsonObj.put("placements", placementArr);
            JSONArray existedAreaArr = createExistedAds();
            reqJsonObj.put("existed_ad", existedAreaArr);
            if (TestSettings.isForceAdEnabled(context)) {
                // force_ad uses only the first position id; with an empty list, get(0) throws and
                // the outer catch logs it.
                reqJsonObj.put("force_ad", ForceAdIds.getInstance().buildRequestJson(posIds.get(0)));
            }
            if (AdConfig2.isNewCacheEnabled(context)) {
                reqJsonObj.put("new_cache_request", 1);
            }
            reqJsonObj.put("layer_config_version", AdEventSender.getLayerConfigVersion());
            reqJsonObj.put("", extraInfo);
            if (StatsConfig.isEnabled()) {
                // Collected stats are embedded in the body. When reporting is also enabled and the
                // array is non-empty, the same array is also sent through StatsReporter.
                final JSONArray statsArray = AdStatsCollector.collect(false);
                reqJsonObj.put("", statsArray);
                if (statsArray != null && statsArray.length() > 0 && StatsConfig.isReportEnabled()) {
                    StatsReporter.report(statsArray);
                }
            }
            if (!TextUtils.isEmpty(bidders)) {
                // Text that isn't a JSON array raises JSONException here, which also skips
                // ParamsBuilder.addParams.
                JSONArray array = new JSONArray(bidders);
                reqJsonObj.put("bidder", array);
            }
            ParamsBuilder.addParams(context, reqJsonObj);
        } catch (JSONException e) {
            LogUtil.logWarn("Mads.AdRequest", "#createParams jsonException :" + e.getMessage());
        } catch (Exception e) {
            LogUtil.logWarn("Mads.AdRequest", e);
        }
        return reqJsonObj.toString();
    }

    /**
     * Runs the whole load in the calling thread and returns the body or null. It does network I/O
     * and sleeps between retries, so it must stay off the main thread.
     */
    @WorkerThread
    public String syncLoadAd(AdRequestListener listener) {
        return loadAdData(listener);
    }

    public void loadAd(AdRequestListener listener) {
        // On the main thread the load is queued as a LoadAdTask with argument 4, and the result
        // arrives only through the listener. Elsewhere it runs synchronously and its return value
        // is dropped.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            TaskExecutor.getInstance().submit(new LoadAdTask(this, listener), 4);
        } else {
            loadAdData(listener);
        }
    }

    /**
     * Collects request settings, with defaults of NORMAL type, one ad, AdConfig2's default
     * timeouts and an empty AppendingMap. build() hands the current values to a new AdRequest2;
     * the position list and custom map are shared by reference, so one builder can produce several
     * requests.
     */
    public static class AdRequestBuilder {

        private final Context context;
        private final List<String> posIds;
        private AppendingMap<String> customParams = new AppendingMap<>();
        private int adType = CardClickCallback.NORMAL.getValue();
        private int adCount = 1;
        private int connectTimeout = AdConfig2.getDefaultConnectTimeout();
        private int readTimeout = AdConfig2.getDefaultReadTimeout();
        private String extraInfo;
        private String bidders;
        private String requestId;

        public AdRequestBuilder(Context context, String posId) {
            this.context = context;
            // singletonList is immutable and holds exactly one position.
            this.posIds = Collections.singletonList(posId);
        }

        public AdRequestBuilder(Context context, List<String> posIds, AppendingMap<String> customParams) {
            this.context = context;
            this.posIds = posIds;
            // Replaces the default map. Null is accepted, and buildPlacements then skips the
            // custom-count lookup.
            this.customParams = customParams;
        }

        public AdRequestBuilder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdRequestBuilder setTimeouts(int connectTimeout, int readTimeout) {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            return this;
        }

        public AdRequestBuilder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public AdRequestBuilder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public AdRequestBuilder setBidders(String bidders) {
            this.bidders = bidders;
            return this;
        }

        /**
         * Alias of setBidders.
         */
        public AdRequestBuilder setPassengerHBParams(String bidders) {
            return setBidders(bidders);
        }

        public AdRequestBuilder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * Alias of setRequestId.
         */
        public AdRequestBuilder setRid(String rid) {
            return setRequestId(rid);
        }

        public AdRequest2 build() {
            return new AdRequest2(this);
        }
    }
}
