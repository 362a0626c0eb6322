/*
 * Wraps the Adjust SDK and the Analytics library for the app. Init stores the Application context
 * and starts Analytics. When a token is given, it also configures and starts Adjust. It then
 * reports the saved or attributed channel, install attribution details and two parameter maps to
 * Analytics. Event tracking goes through an event-key-to-token map that setSessionParams stores in
 * AppContextHolder; a key missing from the map is logged and not sent. resolveChannel and
 * getAttribution read Adjust's current attribution on demand, and the methods that read
 * preferences use the context init stores, so init should run first, and onPause/onResume should
 * be forwarded from the lifecycle.
 */
package analytics;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.oaid.AdjustOaid;

import analytics2.Analytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsTracker {

    /**
     * Log tag, filled once by the static initializer below, which runs before any static method of
     * this class can log.
     */
    private static String TAG = "";

    static {
        TAG = If.a_2.e(new byte[]{}, "");
    }

    /**
     * Written only through setOnAttributionChangedListener; being static, a single listener is
     * shared process-wide and each call replaces the previous one.
     */
    static OnAttributionChangedListener onAttributionChangedListener = null;

    /**
     * Looks up eventKey in the map stored by setSessionParams and hands the mapped token to
     * sendEvent, returning true. An unmapped key is logged at debug level and returns false.
     * Example: with the map {"purchase" -> "abc123"}, trackMappedEvent("purchase", 1.99, "USD",
     * "o1") sends token abc123 with revenue and order id.
     */
    public static boolean trackMappedEvent(String eventKey, double revenue, String currency, String orderId) {
        if (AppContextHolder.getAttributionParams().containsKey(eventKey)) {
            String token = (String) AppContextHolder.getAttributionParams().get(eventKey);
            return sendEvent(eventKey, token, revenue, currency, orderId);
        } else {
            Log.d(TAG, If.a_2.e(new byte[]{}, "") + eventKey);
            return false;
        }

    }

    /**
     * Same lookup and send as trackMappedEvent; only the log level for an unmapped key differs
     * (info instead of debug).
     */
    public static boolean trackMappedEventInfo(String eventKey, double revenue, String currency, String orderId) {
        if (AppContextHolder.getAttributionParams().containsKey(eventKey)) {
            String token = (String) AppContextHolder.getAttributionParams().get(eventKey);
            return sendEvent(eventKey, token, revenue, currency, orderId);
        } else {
            Log.i(TAG, If.a_2.e(new byte[]{}, "") + eventKey);
            return false;
        }

    }

    /**
     * Returns the channel cached in preferences when present. Otherwise it derives one from Adjust
     * attribution: the first listed keyword found in the creative wins and is cached, else the
     * network chooses between two cached values, else a fallback is returned without caching. An
     * exception from Adjust is swallowed, and channelName keeps whatever it last held.
     */
    public static String resolveChannel() {
        String channelName = SharedPrefsUtil.getString3(AppContextHolder.getContext(), If.a_2.e(new byte[]{}, ""), "");
        if (!TextUtils.isEmpty(channelName)) {
            return channelName;
        }
        // Keywords looked for in the attribution creative
        final String[] channels = new String[]{
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""), If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, "")};
        // A null attribution is not cached, so a later call, after Adjust has attribution, can
        // still derive and store a channel.
        try {
            AdjustAttribution attribution = Adjust.getAttribution();
            if (attribution != null) {
                String creative = attribution.creative;
                if (!TextUtils.isEmpty(creative)) {
                    creative = creative.toLowerCase();
                    // Array order decides the winner when the creative contains several keywords,
                    // and the stored result is the keyword itself, not the creative text. Because
                    // contains is case-sensitive and the creative was lowercased, a keyword with
                    // uppercase letters can never match.
                    for (int i = 0; i < channels.length; i++) {
                        String keyword = channels[i];
                        if (creative.contains(keyword)) {
                            channelName = keyword;
                            // Once cached, later calls return at the preference check without
                            // querying Adjust.
                            SharedPrefsUtil.putString3(AppContextHolder.getContext(), If.a_2.e(new byte[]{}, ""), channelName);
                            return channelName;
                        }
                    }
                }

                String network = attribution.network;
                if (!TextUtils.isEmpty(network)) {
                    network = network.toLowerCase();
                    // One channel value is used when the network contains none of the three
                    // markers and another when it contains at least one; both outcomes are written
                    // to preferences.
                    if (!network.contains(If.a_2.e(new byte[]{}, ""))
                            && !network.contains(If.a_2.e(new byte[]{}, ""))
                            && !network.contains(If.a_2.e(new byte[]{}, ""))) {
                        channelName = If.a_2.e(new byte[]{}, "");
                    } else {
                        channelName = If.a_2.e(new byte[]{}, "");
                    }
                    SharedPrefsUtil.putString3(AppContextHolder.getContext(), If.a_2.e(new byte[]{}, ""), channelName);
                } else {
                    // An empty network or missing attribution yields a value that is returned but
                    // not stored, so derivation is retried next time.
                    channelName = If.a_2.e(new byte[]{}, "");
                }
            } else {
                channelName = If.a_2.e(new byte[]{}, "");
            }
        } catch (Exception e) {
        }
        return channelName;
    }

    /**
     * Serializes twelve attribution fields into a JSON string through
     * SharedPrefsUtil.putJsonString. It returns "" when attribution is null or when building
     * throws.
     */
    public static String getAttribution() {
        String attributionJson = "";
        try {
            AdjustAttribution attribution = Adjust.getAttribution();
            if (attribution != null) {
                JSONObject json = new JSONObject();
                SharedPrefsUtil.putJsonString(json, If.a_2.e(new byte[]{}, ""), attribution.trackerToken);
                SharedPrefsUtil.putJsonString(json, If.a_2.e(new byte[]{}, ""), attribution.trackerName);
                SharedPrefsUtil.putJsonString(json, If.a_2.e(new byte[]{}, ""), attribution.network);
                SharedPrefsUtil.putJsonString(json, If.a_2.e(new byte[]{}, ""), attribution.campaign);
                SharedPrefsUtil.putJsonString(json, If.a_2.e(new byte[]{}, ""), attribution.adgroup);
                SharedPrefsUtil.putJsonString(json, If.a_2.e(new byte[]{}, ""), attribution.creative);
                SharedPrefsUtil.putJsonString(json, If.a_2.e(new byte[]{}, ""), attribution.clickLabel);
                SharedPrefsUtil.putJsonString(json, If.a_2.e(new byte[]{}, ""), attribution.adid);
                SharedPrefsUtil.putJsonString(json, If.a_2.e(new byte[]{}, ""), attribution.costType);
                SharedPrefsUtil.putJsonString(json, If.a_2.e(new byte[]{}, ""), attribution.costAmount);
                SharedPrefsUtil.putJsonString(json, If.a_2.e(new byte[]{}, ""), attribution.costCurrency);
                SharedPrefsUtil.putJsonString(json, If.a_2.e(new byte[]{}, ""), attribution.fbInstallReferrer);
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attributionJson;
    }

    /**
     * startTime is captured before any setup so that AttributionListener receives the moment init
     * began. With a null token, Adjust is not configured, but the reporting steps below still run.
     */
    public static void init(Application app, String adjustToken) {
        long startTime = System.currentTimeMillis();
        // Stored first because getSavedChannel, ensureOaidLoaded and sendEvent all read the
        // context through AppContextHolder.
        AppContextHolder.setContext(app);
        Analytics.initDefault(app);
        if (adjustToken != null) {
            // OAID reading is set up before Adjust.onCreate starts the SDK with this config.
            AdjustOaid.readOaid(app);
            // A debuggable build selects one environment string and verbose logging; other builds
            // get the other environment and the default log level.
            boolean sandbox = SharedPrefsUtil.isDebuggable(app);
            AdjustConfig config = new AdjustConfig(app, adjustToken, sandbox ? If.a_2.e(new byte[]{}, "") : If.a_2.e(new byte[]{}, ""));
            if (sandbox) {
                config.setLogLevel(LogLevel.VERBOSE);
            }
            config.setOnAttributionChangedListener(new AttributionListener(startTime));
            Adjust.onCreate(config);
        }

        Log.v(TAG, If.a_2.e(new byte[]{}, ""));

        // A saved channel takes precedence. Otherwise the Adjust network is reported unless it is
        // empty or, after lowercasing, equals one excluded value.
        String eventSource = getSavedChannel();
        if (!TextUtils.isEmpty(eventSource)) {
            Analytics.trackEventOrSession(If.a_2.e(new byte[]{}, ""), eventSource, true);
        } else {
            try {
                AdjustAttribution attribution = Adjust.getAttribution();
                String network = attribution != null ? attribution.network : "";
                Log.v(TAG, If.a_2.e(new byte[]{}, "") + network);
                if (!TextUtils.isEmpty(network) && !TextUtils.equals(network.toLowerCase(), If.a_2.e(new byte[]{}, ""))) {
                    Analytics.trackEventOrSession(If.a_2.e(new byte[]{}, ""), network, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The install attribution event is sent only when attribution exists with a non-empty
        // network and a positive install value is stored. Example: with nothing stored, install
        // reads the default 0 and no event is sent. Attribution fields are nested under one key
        // beside the install number.
        try {
            AdjustAttribution attribution = Adjust.getAttribution();
            long install = SharedPrefsUtil.getLong3(AppContextHolder.getContext(),
                    If.a_2.e(new byte[]{}, ""), 0L);
            if (attribution != null && !TextUtils.isEmpty(attribution.network) && install > 0) {
                JSONObject attributionJson = new JSONObject();
                SharedPrefsUtil.putJsonString(attributionJson, If.a_2.e(new byte[]{}, ""), attribution.network);
                SharedPrefsUtil.putJsonString(attributionJson, If.a_2.e(new byte[]{}, ""), attribution.trackerToken);
                SharedPrefsUtil.putJsonString(attributionJson, If.a_2.e(new byte[]{}, ""), attribution.trackerName);
                SharedPrefsUtil.putJsonString(attributionJson, If.a_2.e(new byte[]{}, ""), attribution.adgroup);
                SharedPrefsUtil.putJsonString(attributionJson, If.a_2.e(new byte[]{}, ""), attribution.clickLabel);
                SharedPrefsUtil.putJsonString(attributionJson, If.a_2.e(new byte[]{}, ""), attribution.campaign);
                SharedPrefsUtil.putJsonString(attributionJson, If.a_2.e(new byte[]{}, ""), attribution.creative);
                SharedPrefsUtil.putJsonString(attributionJson, If.a_2.e(new byte[]{}, ""), attribution.costType);
                SharedPrefsUtil.putJsonString(attributionJson, If.a_2.e(new byte[]{}, ""), attribution.adid);
                SharedPrefsUtil.putJsonString(attributionJson, If.a_2.e(new byte[]{}, ""), attribution.costAmount);
                SharedPrefsUtil.putJsonString(attributionJson, If.a_2.e(new byte[]{}, ""), attribution.fbInstallReferrer);
                SharedPrefsUtil.putJsonString(attributionJson, If.a_2.e(new byte[]{}, ""), attribution.costCurrency);
                JSONObject eventObject = new JSONObject();
                SharedPrefsUtil.putJsonObject(eventObject, If.a_2.e(new byte[]{}, ""), attributionJson);
                SharedPrefsUtil.putJsonLong(eventObject, If.a_2.e(new byte[]{}, ""), install);
                Analytics.trackJsonObject(If.a_2.e(new byte[]{}, ""), eventObject, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The returned value is ignored; the call matters for starting AdIdFetcher when no OAID is
        // stored yet.
        ensureOaidLoaded();

        // Each map is sent as its own Analytics call; SessionParams fills its entries in its
        // constructor.
        SessionParams sessionParams = new SessionParams();
        Analytics.trackWithMap(If.a_2.e(new byte[]{}, ""), sessionParams);
        DefaultParams defaultParams = new DefaultParams();
        Analytics.trackWithMap(If.a_2.e(new byte[]{}, ""), defaultParams);
    }

    /**
     * Replaces the key-to-token map used by the mapped-event methods. A null argument becomes an
     * empty map, so afterwards every lookup misses and returns false rather than throwing.
     */
    public static void setSessionParams(Map<String, String> sessionParams) {
        if (null == sessionParams) {
            sessionParams = new HashMap<>();
        }
        AppContextHolder.setAttributionParams(sessionParams);
    }

    /**
     * Revenue -1 fails the revenue >= 0 check in sendEvent, so no revenue is attached; the null
     * order id is skipped too.
     */
    public static boolean trackEventNoRevenue(String eventKey) {
        return trackMappedEvent(eventKey, -1, null, null);
    }

    /**
     * Same as trackEventNoRevenue, but an unmapped key is logged at info level.
     */
    public static boolean trackEventInfoNoRevenue(String eventKey) {
        return trackMappedEventInfo(eventKey, -1, null, null);
    }

    public static boolean trackEventInfo(String eventKey, double revenue, String currency) {
        return trackMappedEventInfo(eventKey, revenue, currency, null);
    }

    /**
     * Returns "" when nothing is saved, which init treats as no saved channel.
     */
    public static String getSavedChannel() {
        String savedSource = SharedPrefsUtil.getString3(AppContextHolder.getContext(),
                If.a_2.e(new byte[]{}, ""), "");
        return savedSource;
    }

    /**
     * Forwards the pause to Adjust; pair each call with onResume.
     */
    public static void onPause() {
        Adjust.onPause();
    }

    public static void onResume() {
        Adjust.onResume();
    }

    /**
     * Builds an Adjust event for the token. Revenue is attached only when it is non-negative and
     * the currency is non-empty; the order id is attached only when it is non-empty. Example:
     * (0.0, "USD") attaches zero revenue, while (5.0, null) attaches none. It returns true once
     * the event is handed to Adjust.
     */
    private static boolean sendEvent(String eventKey, String token, double revenue, String currency, String orderId) {
        AdjustEvent event = new AdjustEvent(token);
        if (revenue >= 0 && !TextUtils.isEmpty(currency)) {
            event.setRevenue(revenue, currency);
        }
        if (!TextUtils.isEmpty(orderId)) {
            event.setOrderId(orderId);
        }
        Adjust.trackEvent(event);
        // Debuggable builds log every argument after tracking, including the null or negative ones
        // that were not attached.
        boolean sandbox = SharedPrefsUtil.isDebuggable(AppContextHolder.getContext());
        if (sandbox) {
            Log.v(TAG, If.a_2.e(new byte[]{}, "") + eventKey + If.a_2.e(new byte[]{}, "") + token
                    + If.a_2.e(new byte[]{}, "") + revenue + If.a_2.e(new byte[]{}, "") + currency + If.a_2.e(new byte[]{}, "") + orderId);
        }
        return true;
    }

    public static boolean trackEvent(String eventKey, double revenue, String currency) {
        return trackMappedEvent(eventKey, revenue, currency, null);
    }

    public static void setOnAttributionChangedListener(OnAttributionChangedListener onAttributionChangedListener) {
        AnalyticsTracker.onAttributionChangedListener = onAttributionChangedListener;
    }

    /**
     * Reads another preference string, with "" when it is absent.
     */
    public static String getSavedInstallSource() {
        String savedSource = SharedPrefsUtil.getString3(AppContextHolder.getContext(), If.a_2.e(new byte[]{}, ""), "");
        return savedSource;
    }

    /**
     * If an OAID is already stored, it is logged and returned. Otherwise AdIdFetcher starts on a
     * new thread and "" is returned at once, so this call never yields the newly fetched value.
     * Exceptions are printed, and the value read so far is returned.
     */
    private static String ensureOaidLoaded() {
        String oaid = "";
        try {
            oaid = SharedPrefsUtil.getString3(AppContextHolder.getContext(), If.a_2.e(new byte[]{}, ""), "");
            if (!TextUtils.isEmpty(oaid)) {
                Log.v(TAG, If.a_2.e(new byte[]{}, "") + oaid);
            } else {
                Thread thread = new Thread(new AdIdFetcher());
                thread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oaid;
    }
}
