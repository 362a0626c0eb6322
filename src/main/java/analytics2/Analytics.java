/*
 * A static front end for event reporting. init sets up AppContext and the report host, records a
 * start time, starts a SessionManager with an EventListener, and picks one ReportCallback
 * implementation. It then sends two startup map events and initializes Storage. Each track method
 * first checks that a tracker exists, validates its arguments, and wraps them in a JsonPayload
 * subclass. The payload then passes through dispatchWithFlag to tracker.onEvent. Any call made
 * before init only logs an error and returns. postEvent and trackDuration do their work later, on
 * AppContext's handler.
 */
package analytics2;

import static strings.StringDecoder.decode;

import storage.Storage;
import analytics.AnalyticsTracker;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import app.events.EmptyPayload;
import app.events.IntPayload;
import app.events.JsonPayload;
import app.events.KeyValuePayload;
import app.events.MapPayload;
import app.events.NameValuePayload;
import app.events.ObjectPayload;
import app.events.RevenueEventPayload;
import app.events.TypeTargetPayload;
import app.events.TypeValuePayload;

import java.util.Map;

import org.json.JSONObject;

import session.SessionManager;

public class Analytics {

    static String TAG = decode(new byte[]{}, "");
    /**
     * Stays null until init assigns it. Every reporting method checks it first, and because init
     * only does its setup while it is null, setup runs once.
     */
    static ReportCallback tracker;

    /**
     * AppContext.init runs on every call. Later calls skip the rest, so a different host passed
     * after the first successful setup is ignored.
     */
    public static void init(Application application, String str) {
        AppContext.init(application);
        if (tracker == null) {
            ReportConfig.setActiveHost(str);
            Log.v(TAG, decode(new byte[]{}, "") + str);
            // Stores the current time through AppUtils under a fixed key on first setup.
            AppUtils.putLong4(AppContext.getContext(), decode(new byte[]{}, ""),
                    System.currentTimeMillis());
            try {
                // Any exception from starting the session manager is swallowed, so the reporter is
                // still chosen and the startup events are still sent.
                new SessionManager()
                        .initialize(
                                application,
                                new EventListener());
            } catch (Exception e) {
            }
            try {
                // The choice follows isEnabled, which reads ReportConfig after setActiveHost above
                // has been called with this host.
                if (isEnabled()) {
                    tracker = new ReporterBase();
                    Log.v(TAG, decode(new byte[]{}, "") + str);
                } else {
                    tracker = new EventReporter();
                    Log.v(TAG,
                            decode(new byte[]{}, "")
                                    + str);
                }
            } catch (Exception e) {
            }
            // These startup events must come after the tracker is assigned, because
            // trackMapInternal returns early while tracker is null. If construction failed above,
            // both are only logged.
            ParamMap map = null;
            try {
                map = new ParamMap();
                trackMapInternal(decode(new byte[]{}, ""), map, false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The second startup event carries a null map and passes true as the reporter flag,
            // unlike the first.
            trackMapInternal(decode(new byte[]{}, ""), null, true, false);

            try {
                Storage.init(AppContext.getContext(), decode(new byte[]{}, ""));
                Log.v(TAG, decode(new byte[]{}, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty or missing saved host falls back to a fixed default before delegating.
     */
    public static void init(Application application) {
        String host = ReportConfig.getSavedHost();
        init(application, TextUtils.isEmpty(host) ? decode(new byte[]{}, "") : host);
    }

    public static void init() {
    }

    /** Start with the saved host (the base host when none is saved). */
    public static void initDefault(Application application) {
        init(application);
    }

    /**
     * Unlike onResume, this logs an error when no tracker exists.
     */
    static void onPause() {
        Log.v(TAG, decode(new byte[]{}, ""));
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }
        tracker.onPause();
    }

    private static void onResume() {
        Log.v(TAG, decode(new byte[]{}, ""));
        if (tracker != null) {
            tracker.onResume();
        }
        return;
    }

    public static void trackAppStart() {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, decode(new byte[]{}, ""));

        dispatchWithFlag(decode(new byte[]{}, ""),
                new EmptyPayload(), true);
    }

    /**
     * Forwards only the name to AnalyticsTracker. Failures are printed, not thrown, so the
     * caller's dispatch is unaffected.
     */
    private static void trackEvent(String obj) {
        try {
            AnalyticsTracker.trackEventNoRevenue(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void track(String str, String str2) {
        trackEventOrSession(str, str2, false);
    }

    public static void trackJson(String str, String str2) {
        trackJsonString(str, str2, false);
    }

    public static void trackWithMap(String str, Map<String, Object> map) {
        trackMap(str, map, false);
    }

    /**
     * An empty type is logged and then dropped without dispatch. The second argument is not
     * checked.
     */
    public static void trackEventBody(String str, String str2) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, decode(new byte[]{}, "") + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        dispatchWithFlag(decode(new byte[]{}, ""), new TypeTargetPayload(str, str2), true);
    }

    public static void trackEventValue(String str, String str2) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, decode(new byte[]{}, "") + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        dispatchWithFlag(decode(new byte[]{}, ""), new TypeValuePayload(str, str2), true);
    }

    /**
     * Both strings must be non-empty. The work runs later on AppContext's handler as a
     * UidSyncTask, so this returns before it happens.
     */
    public static void postEvent(String id, String extra) {
        if (!(null != tracker)) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(extra)) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, decode(new byte[]{}, ""));
        AppContext.getHandler().post(new UidSyncTask(id, extra));
    }

    public static void setDebugMode(boolean z) {
        GlobalFlags.enabled = z;
    }

    /**
     * Delegates with the last four revenue fields set to null, which sendRevenueJson then leaves
     * out of its JSON.
     */
    public static void trackRevenue(String extra, String id, String amount, String quota, String itemId, double unitPrice) {
        trackFullRevenue(extra, id, amount, quota, itemId, unitPrice, null, null, null, null);
    }

    /**
     * After dispatching, a name ending in a fixed suffix is also sent to AnalyticsTracker. Other
     * names go only to the tracker.
     */
    public static void trackEventOrSession(String str, String str2, boolean z) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, decode(new byte[]{}, "") + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        dispatchWithFlag(decode(new byte[]{}, ""), new NameValuePayload(str, str2), z);
        if (str.endsWith(decode(new byte[]{}, ""))) {
            trackEvent(str);
        }
    }

    public static void trackObject(String str, String str2, boolean z) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, decode(new byte[]{}, ""));
        if (TextUtils.isEmpty(str)) {
            return;
        }

        dispatchWithFlag(decode(new byte[]{}, ""),
                new KeyValuePayload(str, str2), z);
    }

    /**
     * If str2 is not valid JSON, the parse exception is printed and nothing is sent.
     */
    public static void trackJsonString(String str, String str2, boolean z) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, decode(new byte[]{}, ""));
        try {
            trackJsonObject(str, new JSONObject(str2), z);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackWithParams(String str, String str2) {
        trackObject(str, str2, false);
    }

    public static void trackJsonObjectRaw(String str, JSONObject str2) {
        trackJsonObject(str, str2, false);
    }

    /**
     * Builds a JSONObject holding the type and, only when non-null, the extra object under a
     * second key. It then sends that object under a fixed event type with the flag false.
     */
    public static void trackWithExtras(String type, JSONObject extra) {
        try {
            JSONObject object = new JSONObject();
            object.put(decode(new byte[]{}, ""), type);
            if (extra != null) {
                object.put(decode(new byte[]{}, ""), extra);
            }
            trackJsonObjectRaw(
                    decode(new byte[]{}, ""),
                    object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getUid() {
        return UserIdProvider.getUid();
    }

    public static boolean isEnabled() {
        return ReportConfig.isUsingBaseHost();
    }

    public static void saveString(String value) {
        AppUtils.putString4(AppContext.getContext(), decode(new byte[]{}, ""),
                value);
    }

    public static void trackInt(String str, int i) {
        trackIntValue(str, i, false);
    }

    public static String getStoredId() {
        return AppUtils.getString4(AppContext.getContext(),
                decode(new byte[]{}, ""), "");
    }

    /**
     * Asks the tracker to refresh. Before init it does nothing and logs nothing.
     */
    public static void flush() {
        if (tracker == null) {
            return;
        }
        tracker.onRefresh();
    }

    /**
     * The float is widened to double. The five strings fill trackFullRevenue's first five
     * positions in order.
     */
    public static void trackRevenueFloat(String extra, String amount, String quota, String itemId, String itemName, float unit) {
        trackFullRevenue(extra, amount, quota, itemId, itemName, unit, null, null, null, null);
    }

    public static void setEnabled(boolean z) {
        Log.v(TAG, decode(new byte[]{}, "") + z);
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }
        tracker.setEnabled(z);
    }

    public static void trackJsonObject(String type, JSONObject dataObj, boolean allowDuplicate) {
        if (!(null != tracker)) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, decode(new byte[]{}, ""));

        dispatchWithFlag(decode(new byte[]{}, ""),
                new ObjectPayload(type, dataObj), allowDuplicate);
    }

    /**
     * Always passes true as the reporter flag, used by both revenue paths.
     */
    private static void dispatch(String type, JsonPayload payload) {
        dispatchWithFlag(type, payload, true);
    }

    /**
     * The single point where payloads reach tracker.onEvent. The tracker is checked again here,
     * since private callers may skip their own check.
     */
    private static void dispatchWithFlag(String ev, JsonPayload payload, boolean flag) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }
        tracker.onEvent(ev, payload, flag);
    }

    /**
     * Passes true as trackMapInternal's fourth argument. The map is wrapped as is, so a null map
     * is forwarded too.
     */
    public static void trackMap(String str, Map<String, Object> map, boolean z) {
        trackMapInternal(str, map, z, true);
    }

    /**
     * Unlike trackEventOrSession, every non-empty name is also forwarded to AnalyticsTracker, not
     * just those with a given suffix.
     */
    public static void trackIntValue(String str, int i, boolean z) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, decode(new byte[]{}, "") + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }

        dispatchWithFlag(decode(new byte[]{}, ""), new IntPayload(str, i), z);
        trackEvent(str);
    }

    /**
     * Sends two records: a JSON summary built by sendRevenueJson, then a RevenueEventPayload with
     * all twelve fields, which dispatch sends with the flag true.
     */
    public static void trackRevenueFull(String eventId, String extra, String id, String amount, String quota, double itemId, String itemName, String type, String categoryId, String text, String text2, String text3) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, decode(new byte[]{}, "") + eventId + decode(new byte[]{}, "") + extra
                + decode(new byte[]{}, "") + quota + decode(new byte[]{}, "")
                + itemId + decode(new byte[]{}, "") + itemName + decode(new byte[]{}, "") + text2);
        sendRevenueJson(extra, quota, itemId, itemName, type, categoryId, text, text2, text3);
        dispatch(decode(new byte[]{}, ""),
                new RevenueEventPayload(eventId, extra, id, amount, quota, itemId, itemName, type, categoryId, text, text2, text3));
    }

    /**
     * Nests nine fields in a data object and wraps it with a fixed type entry, then sends it via
     * trackJsonObjectRaw with the flag false. JSONObject.put with a null value removes the key, so
     * null fields are simply absent. A NaN or infinite d makes put throw, which is printed and
     * nothing is sent.
     */
    private static void sendRevenueJson(String str, String str2, double d, String str3, String str4, String str5, String str6, String str7, String str8) {
        try {
            JSONObject data = new JSONObject()
                    .put(decode(new byte[]{}, ""), str2)
                    .put(decode(new byte[]{}, ""), str)
                    .put(decode(new byte[]{}, ""), str3)
                    .put(decode(new byte[]{}, ""), str4)
                    .put(decode(new byte[]{}, ""), str5)
                    .put(decode(new byte[]{}, ""), str6)
                    .put(decode(new byte[]{}, ""), d)
                    .put(decode(new byte[]{}, ""), str7)
                    .put(decode(new byte[]{}, ""), str8);

            JSONObject event = new JSONObject()
                    .put(decode(new byte[]{}, ""),
                            decode(new byte[]{}, ""))
                    .put(decode(new byte[]{}, ""), data);

            trackJsonObjectRaw(decode(new byte[]{}, ""), event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param str  event type
     * @param map  payload
     * @param z    flag passed on to the reporter
     * @param flag unused
     */
    public static void trackMapInternal(String str, Map<String, Object> map, boolean z, boolean flag) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, decode(new byte[]{}, ""));
        if (TextUtils.isEmpty(str)) {
            return;
        }

        dispatchWithFlag(decode(new byte[]{}, ""),
                new MapPayload(str, map), z);
    }


    /**
     * Requires a positive time and two non-empty strings. For example, timeMillis 0 or an empty
     * eventName only logs an error. Valid input is saved later on the handler as a UidSaveTask.
     */
    public static void trackDuration(long timeMillis, String eventName, String eventData) {
        if (null == tracker) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }
        if (timeMillis > 0 && !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventData)) {
            Log.v(TAG, decode(new byte[]{}, ""));
            AppContext.getHandler().post(new UidSaveTask(timeMillis, eventName, eventData));
        } else {
            Log.e(TAG, decode(new byte[]{}, ""));
        }
    }

    /**
     * A JSON summary goes out first, then the full payload. For example, trackRevenue leaves str6
     * to str9 null, so the summary receives four nulls plus two explicit nulls, and those six keys
     * are omitted.
     */
    public static void trackFullRevenue(String str, String str2, String str3, String str4, String str5, double d, String str6, String str7, String str8, String str9) {
        if (tracker == null) {
            Log.e(TAG, decode(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, decode(new byte[]{}, "") + str + decode(new byte[]{}, "") + str2 + decode(new byte[]{}, "") + str4 + decode(new byte[]{}, "") + d);
        sendRevenueJson(str2, str4, d, str6, str7, str8, str9, null, null);
        dispatch(decode(new byte[]{}, ""), new RevenueEventPayload(str, str2, str3, str4, str5, d, str6, str7, str8, str9));
    }

    public static void setFlag(boolean z) {
    }

}
