/*
 * Fetches the remote config used by CloudConfigManager. It builds a JSON description of the app
 * and device, encodes it unless test servers are enabled, and posts it with retries to the host
 * from HostConfig. It then reads the response's ret_code. Only the success code returns a JSON
 * object, with an added "duration" field. Other outcomes are reported to AdEventHub with a result
 * code and return null or throw. An empty body or one without ret_code also marks the host through
 * DnsIpManager and throws an Exception with message "1005".
 */
package ad.loader;

import app.util2.AppContextHolder;
import app.util2.AdEventSender;
import app.util2.LocalConfig;
import app.util2.ParamsBuilder;
import app.util2.Settings2;
import app.util2.TimeZoneHelper;
import app.util2.HttpRequester;

import app.http2.DnsIpManager;
import app.http2.HttpResponse;

import ad.report2.AdEventHub;

import adconfig.AdConfig2;

import encoding.ParamEncoder;

import logging.LogUtil;

import server.HostConfig;

import ads4.ErrorCodes;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudConfigRequest implements ErrorCodes {

    /**
     * Read once when the class loads, so later changes in AdConfig2 do not affect them.
     */
    private static final int connectTimeout = AdConfig2.getConnectTimeout();
    private static final int readTimeout = AdConfig2.getReadTimeout();

    protected int successCode = 10000;
    protected int cacheValidCode = 10008;
    protected int busyCode = 10010;

    /**
     * When non-empty, this text replaces the response body, but only after the request itself
     * returned HTTP 200.
     */
    public static String localConfigJson = "";

    /**
     * An empty portal is replaced by the local app id, and the portal value is then sent as
     * app_id. A JSONException stops filling and returns the object built so far.
     */
    protected static JSONObject buildRequestJson(Context context, String portal) {
        JSONObject postParams = new JSONObject();

        Resources resources = context.getResources();
        try {

            postParams.put("app_pkg", LocalConfig.getAppPackage());

            if (TextUtils.isEmpty(portal)) {
                portal = LocalConfig.getAppId(context);
            }
            postParams.put("app_id", portal);
            postParams.put("app_ver", LocalConfig.getAppVersion(context));
            postParams.put("sdk_ver", LocalConfig.getSdkVersion());
            postParams.put("sdk_ver_c", LocalConfig.getSdkVersionCode());
            postParams.put("mads_sdk_ver", 5000010);
            postParams.put("channel", LocalConfig.getChannel());
            // Sends the cached config version, which is empty before the manager's init.
            postParams.put("config_version", CloudConfigManager.getConfigVersion());
            postParams.put("os_type", "android");
            postParams.put("os_ver", android.os.Build.VERSION.SDK_INT);
            postParams.put("screen_width", resources.getDisplayMetrics().widthPixels);
            postParams.put("screen_height", resources.getDisplayMetrics().heightPixels);
            postParams.put("brand", android.os.Build.BRAND);
            postParams.put("manufacturer", android.os.Build.MANUFACTURER);
            postParams.put("device_model", android.os.Build.MODEL);

            final int dpi = resources.getDisplayMetrics().densityDpi;
            postParams.put("dpi", dpi);

            String country = resources.getConfiguration().locale.getCountry();
            String timeZone = TimeZoneHelper.getTimeZone();
            String lang = resources.getConfiguration().locale.getLanguage();
            postParams.put("country", country);
            postParams.put("timezone", timeZone);
            postParams.put("lang", lang);
            postParams.put("ts", System.currentTimeMillis());


            postParams.put("is_ex", LocalConfig.isEx(context));

            if (AdConfig2.isNewCacheRequest(context)) {
                postParams.put("new_cache_request", 1);
            }

            // for test cases
            if (app.util2.AdConfig2.isTestServersEnabled(context)) {
                postParams.put("ip", AdEventSender.getIp());

                ParamsBuilder.addGeoInfo(context, postParams);
            }

            ParamsBuilder.addUserInfo(context, postParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postParams;
    }

    /**
     * Passes an empty portal, so app_id is always the local app id.
     */
    private Map<String, String> createParams(Context context) {
        return createReqBody(context, "");
    }

    /**
     * Only the map values are joined with "&", not the keys. With createReqBody's single "params"
     * entry, the body is just that JSON text. After an IOException it waits a random 0 to 9,999 ms
     * before retrying. After maxRetryCount failures it returns null, and a count of zero or less
     * makes no attempt.
     */
    private HttpResponse postWithRetry(String host, Map<String, String> params) {
        final int maxRetryCount = AdConfig2.getRetryCount();
        int retryCount = 0;

        StringBuilder postDataSb = new StringBuilder();
        if (params != null && params.size() > 0) {
            boolean isFirst = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    postDataSb.append("&");
                }
                postDataSb.append(entry.getValue());
            }
        }

        while (retryCount < maxRetryCount) {
            try {
                // Only IOException triggers a retry. Any other exception propagates to
                // requestConfig's caller.
                final HttpResponse res = HttpRequester.post("config", host, null,
                        postDataSb.toString().getBytes(),
                        connectTimeout, readTimeout);
                return res;
            } catch (IOException e) {
                retryCount += 1;
                LogUtil.logError("ConfigRequest4SDK", "doRetryPost(): URL: " + host + ", Retry count:" + retryCount + " and exception:" + e.toString());
                try {
                    Thread.sleep((new Random(System.currentTimeMillis())).nextInt(10000));
                } catch (Exception ignore) {
                }
            }
        }
        return null;
    }

    @Override
    public JSONObject requestConfig(Context context, String portal) throws Exception {
        long startTime = SystemClock.elapsedRealtime();

        String host = HostConfig.getHost();

        String appId = LocalConfig.getAppId(context);

        Map<String, String> requestData = createParams(context);
        // Null here means the encoding came back empty, which is reported as "1000".
        if (requestData == null) {
            LogUtil.logDebug("ConfigRequest4SDK", appId + "#request createCloudReqBody failed");
            AdEventHub.collectPullResult(context, "1000", portal, SystemClock.elapsedRealtime() - startTime);
            return null;
        }

        HttpResponse response = postWithRetry(host, requestData);

        LogUtil.logDebug("ConfigRequest4SDK", appId + "#getConfigsFromCloud host = " + host);
        LogUtil.logInfo("ConfigRequest4SDK", appId + "#getConfigsFromCloud response = " + response);

        if (response == null) {
            LogUtil.logDebug("ConfigRequest4SDK", "#request getUrlResponse failed");
            // Retries exhausted, reported as "1001".
            AdEventHub.collectPullResult(context, "1001", portal, SystemClock.elapsedRealtime() - startTime);
            return null;
        }
        long duration = SystemClock.elapsedRealtime() - startTime;
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            LogUtil.logDebug("ConfigRequest4SDK", appId + "#getConfigsFromCloud Get configs failed and status code = "
                    + response.getStatusCode());
            // Any non-200 status is reported with the code appended. For example, 404 gives
            // "1002_404".
            AdEventHub.collectPullResult(context, "1002_" + response.getStatusCode(), portal, duration);
            return null;
        }

        String json = TextUtils.isEmpty(localConfigJson) ? response.getBody() : localConfigJson;
        if (!TextUtils.isEmpty(localConfigJson)) {
            LogUtil.logInfo("ConfigRequest4SDK", appId + "#getConfigsFromCloud from local.");
        }
        if (TextUtils.isEmpty(json)) {
            LogUtil.logDebug("ConfigRequest4SDK", appId + "#getConfigsFromCloud The json is empty.");
            DnsIpManager.onBadResponse(host);
            AdEventHub.collectPullResult(context, "1003", portal, duration);
            // This throw sits outside the try below, so only "1003" is reported before the caller
            // sees "1005".
            throw new Exception("1005");
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("ret_code")) {
                final int responseCode = jsonObject.optInt("ret_code");
                // Duration is measured again after parsing, so the returned value includes parse
                // time.
                duration = SystemClock.elapsedRealtime() - startTime;
                LogUtil.logDebug("ConfigRequest4SDK", appId + "#getConfigsFromCloud Get configs success and result = " + responseCode);
                if (responseCode == successCode) {
                    // Stored on the response so CloudConfigManager can report it with the "10000"
                    // result.
                    jsonObject.put("duration", duration);
                    return jsonObject;
                } else if (responseCode == cacheValidCode) {
                    // The server says the cached config is current. The fetch time is restamped in
                    // Settings2 and null is returned, so the manager reports failure without
                    // saving.
                    AdEventHub.collectPullResult(context, "10008", portal, duration);
                    Settings2.putString(context, CloudConfigManager.KEY_CACHE_DATA_TIME,
                            "" + System.currentTimeMillis());
                } else {
                    // The busy code reports "10010". Any other ret_code reports "10007".
                    final String reason = responseCode == busyCode ?
                            "10010" : "10007";
                    AdEventHub.collectPullResult(context, reason, portal, duration);
                }
            } else {
                DnsIpManager.onBadResponse(host);
                AdEventHub.collectPullResult(context, "1005", portal, duration);
                // Thrown inside the try, so the catch also reports "1004" before rethrowing. The
                // caller still sees the "1005" message.
                throw new Exception("1005");
            }
        } catch (Exception e) {
            LogUtil.logDebug("ConfigRequest4SDK", "Exception = " + e);
            // JSON parse errors and the missing-ret_code case both end here and are rethrown.
            AdEventHub.collectPullResult(context, "1004", portal, duration);
            throw e;
        }

        return null;
    }

    /**
     * In debug mode, used with test servers, the plain JSON is sent with debug=1. Otherwise the
     * whole JSON is encoded and wrapped as {"s": encoded}, and an empty encoding returns null.
     * Other exceptions still send the partially built object.
     */
    protected Map<String, String> createReqBody(Context context, String portal) {
        Map<String, String> map = new HashMap<>();
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj = buildRequestJson(context, portal);
            boolean isTest = app.util2.AdConfig2.isTestServersEnabled(AppContextHolder.getAppContext());
            int isDebug = isTest ? 1 : 0;

            paramsObj.put("debug", isDebug);
            LogUtil.logDebug("ConfigRequest4SDK", "createCloudReqBody postParams = " + paramsObj.toString());
            // use encode
            if (isDebug == 0) {
                String encodeParams = ParamEncoder.encode(paramsObj.toString());
                if (TextUtils.isEmpty(encodeParams)) {
                    return null;
                }
                paramsObj = new JSONObject();
                paramsObj.put("s", encodeParams);
            }

        } catch (Exception e) {
            LogUtil.logDebug("ConfigRequest4SDK", "error = " + e);
        }
        map.put("params", paramsObj.toString());
        LogUtil.logDebug("ConfigRequest4SDK", "createCloudReqBody encoded postParams = " + map.toString());

        return map;
    }
}
