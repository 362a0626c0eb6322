/*
 * Turns ad revenue reports into Firebase Analytics events. onRevenue forwards each report's fields
 * as one event. Then, when tracking is enabled and updateConfig has stored a config, it adds the
 * revenue to persisted running sums: a daily total checked against five thresholds, a cumulative
 * total, and one weighted total per name in eventWeights. The sums are stored as floats through
 * AppUtils and are all zeroed together when isNewDay reports a day boundary. init must run first
 * to set the Firebase instance, the debug flag and the weights; until then every Firebase event is
 * skipped.
 */
package app.analytics2;

import strings.StringDecoder;
import analytics.AnalyticsTracker;
import app.util.AppUtils;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.sdk.core.AppSession;
import com.unity3d.sdk.core.SdkConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RevenueTracker {

    /**
     * Created lazily by getInstance, so all callers share one tracker and its weights, thresholds
     * and config.
     */
    private static RevenueTracker INSTANCE;

    private final String TAG = StringDecoder.decode(new byte[]{}, "");

    private static String keyPrefix = "";
    private static String dayStampKey = "";
    private static String dailyTotalKey = "";
    private static String cumulativeTotalKey = "";

    /**
     * Maps a name to the share of each revenue amount credited to that name's own running total.
     * It is filled by init, and its names also select which stored totals a new day zeroes.
     */
    private final Map<String, Double> eventWeights = new HashMap<>();

    private FirebaseAnalytics analytics = null;

    /**
     * Non-empty only after updateConfig accepts a value; onRevenue does no accumulation while it
     * is empty.
     */
    private String config = "";

    private boolean debug = false;

    /**
     * Daily-total levels tested by logThresholdCrossings. They stay zero until loadThresholds
     * succeeds.
     */
    private double[] thresholds = new double[5];

    static {
        keyPrefix = StringDecoder.decode(new byte[]{}, "");
        dayStampKey = StringDecoder.decode(new byte[]{}, "");
        dailyTotalKey = StringDecoder.decode(new byte[]{}, "");
        cumulativeTotalKey = StringDecoder.decode(new byte[]{}, "");
    }

    private RevenueTracker() {
    }

    /**
     * The day check runs before accumulating, so the first amount of a new day lands on zeroed
     * totals. Any sub-cent amounts still pending from the previous day are dropped rather than
     * reported.
     */
    private void track(double amount) {
        if (!isEnabled()) {
            return;
        }

        if (debug) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + amount);
        }

        if (isNewDay()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

            AppUtils.saveFloat(AppSession.getContext(), dailyTotalKey, 0.0f);
            AppUtils.saveFloat(AppSession.getContext(), cumulativeTotalKey, 0.0f);

            for (String item : eventWeights.keySet()) {
                AppUtils.saveFloat(AppSession.getContext(), prefixKey(item), 0.0f);
            }
        }

        accumulateDaily(amount);
        accumulateCumulative(amount);
        accumulateWeighted(amount);
    }

    /**
     * Runs whether or not tracking is enabled. Missing string fields become empty strings via
     * optString, and a missing number becomes NaN via optDouble. Malformed JSON is caught and
     * printed, so onRevenue still continues.
     */
    private void logEvent(String json) {
        try {
            if (analytics == null) {
                return;
            }

            JSONObject params = new JSONObject(json);
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, ""),
                    params.optString(StringDecoder.decode(new byte[]{}, "")));
            bundle.putString(StringDecoder.decode(new byte[]{}, ""),
                    params.optString(StringDecoder.decode(new byte[]{}, "")));
            bundle.putString(StringDecoder.decode(new byte[]{}, ""),
                    params.optString(StringDecoder.decode(new byte[]{}, "")));
            bundle.putString(StringDecoder.decode(new byte[]{}, ""),
                    params.optString(StringDecoder.decode(new byte[]{}, "")));
            bundle.putDouble(StringDecoder.decode(new byte[]{}, ""),
                    params.optDouble(StringDecoder.decode(new byte[]{}, "")));
            bundle.putString(StringDecoder.decode(new byte[]{}, ""),
                    params.optString(StringDecoder.decode(new byte[]{}, "")));

            analytics.logEvent(StringDecoder.decode(new byte[]{}, ""), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String prefixKey(String key) {
        return keyPrefix + key;
    }

    /**
     * Every threshold, total and weighted event name is prefixed with the SDK label, followed by a
     * fixed separator.
     */
    private String buildEventName(String event) {
        return SdkConfig.getLabel() + StringDecoder.decode(new byte[]{}, "") + event;
    }

    private void loadThresholds(String json) {
        if (!isEnabled()) {
            return;
        }

        // All five values are read before any is assigned. If one key is missing, getDouble throws
        // and the array keeps its previous values rather than being half updated.
        try {
            JSONObject json2 = new JSONObject(json);
            double threshold4 = json2.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double threshold3 = json2.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double threshold2 = json2.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double threshold1 = json2.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double threshold0 = json2.getDouble(StringDecoder.decode(new byte[]{}, ""));

            // Values are stored in the reverse of the order in which they were read, so
            // thresholds[0] comes from the last key parsed.
            thresholds[0] = threshold0;
            thresholds[1] = threshold1;
            thresholds[2] = threshold2;
            thresholds[3] = threshold3;
            thresholds[4] = threshold4;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static RevenueTracker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RevenueTracker();
        }

        return INSTANCE;
    }

    /**
     * Read on every call, so toggling the SDK setting takes effect without calling init again.
     */
    private boolean isEnabled() {
        return SdkConfig.isRevenueTrackingEnabled();
    }

    // Once 24 hours have passed, advances the stored day stamp by whole days (or sets it to now if unset)
    private static boolean isNewDay() {
        long t1 = AppUtils.loadLong(AppSession.getContext(), dayStampKey, 0L);
        long t2 = System.currentTimeMillis();

        // Both times are cut down to whole hours since the epoch. An unset stamp of 0 gives a huge
        // difference, so the first call always counts as a new day and stores the current time.
        int h1 = (int) (t2 / 3600 / 1000);
        int h2 = (int) (t1 / 3600 / 1000);

        int diff = h1 - h2;
        if (diff >= 24) {
            // The stamp moves forward by whole days only, keeping the original hour of day. For
            // example, a stamp at hour 100 and now at hour 150 gives a difference of 50, so
            // day_diff is 2 and the stamp moves 48 hours to hour 148.
            int day_diff = diff / 24;
            int hour_diff = day_diff * 24;
            long time_diff = hour_diff * 60 * 60 * 1000L;

            if (t1 != 0) {
                t2 = t1 + time_diff;
            }

            AppUtils.saveLong(AppSession.getContext(), dayStampKey, t2);
            return true;
        }

        return false;
    }

    private void logThresholdCrossings(double H2, double H3) {
        if (analytics == null) {
            return;
        }

        double[] list = thresholds;
        for (int index = 0; index < list.length; index++) {
            // An event fires only when the update moves the total from below a level to at or
            // above it. For example, with a level of 0.05, a total going from 0.03 to 0.07 fires
            // once, and later updates from 0.07 upward do not fire it again. One large amount can
            // cross several levels in a single call.
            if (H2 < list[index] && H3 >= list[index]) {
                Bundle tdrev = new Bundle();
                tdrev.putDouble(StringDecoder.decode(new byte[]{}, ""), list[index]);
                tdrev.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

                String event;
                switch (index) {
                    case 0:
                        event = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 1:
                        event = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 2:
                        event = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 3:
                        event = StringDecoder.decode(new byte[]{}, "");
                        break;
                    default:
                        event = StringDecoder.decode(new byte[]{}, "");
                        break;
                }

                analytics.logEvent(buildEventName(event), tdrev);

                if (debug) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + event);
                }
            }
        }
    }

    /**
     * Besides the Firebase event, the same total is also passed to AnalyticsTracker. Both are
     * skipped when analytics is null.
     */
    private void logTotalRevenue(double total) {
        if (analytics == null) {
            return;
        }

        Bundle trev = new Bundle();
        trev.putDouble(StringDecoder.decode(new byte[]{}, ""), total);
        trev.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        analytics.logEvent(buildEventName(StringDecoder.decode(new byte[]{}, "")), trev);

        if (debug) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        }

        AnalyticsTracker.trackEvent(StringDecoder.decode(new byte[]{}, ""), total, StringDecoder.decode(new byte[]{}, ""));
    }

    private void accumulateCumulative(double amount) {
        float total = (float) (AppUtils.loadFloat(AppSession.getContext(), cumulativeTotalKey, 0.0f) + amount);

        if (debug) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + total);
        }

        // The total is reported once it reaches one cent and is then reset to zero. For example,
        // 0.004 stored plus 0.007 gives 0.011, which is logged, and 0 is saved. If init has not
        // run, the reset still happens although nothing was logged.
        if (total >= 0.01f) {
            logTotalRevenue(total);
            AppUtils.saveFloat(AppSession.getContext(), cumulativeTotalKey, 0.0f);
        } else {
            AppUtils.saveFloat(AppSession.getContext(), cumulativeTotalKey, total);
        }
    }

    private void accumulateDaily(double amount) {
        // The previous total is read as a float and widened, and the sum is narrowed back to float
        // for storage. Comparisons against the double thresholds therefore use float precision.
        double H2 = AppUtils.loadFloat(AppSession.getContext(), dailyTotalKey, 0.0f);
        float H3 = (float) (amount + H2);

        AppUtils.saveFloat(AppSession.getContext(), dailyTotalKey, H3);
        logThresholdCrossings(H2, H3);
    }

    private void accumulateWeighted(double amount) {
        if (analytics == null) {
            return;
        }

        for (Map.Entry<String, Double> item : eventWeights.entrySet()) {
            try {
                String name = item.getKey();
                double weight = item.getValue();

                String prefix = prefixKey(name);
                // Each name's share is weight times amount. For example, weight 0.5 and amount
                // 0.03 add 0.015, which reaches the 0.01 limit at once; a share of 0.004 is stored
                // and accumulates with later amounts.
                float crev = (float) (AppUtils.loadFloat(AppSession.getContext(), prefix, 0.0f) + weight * amount);

                if (debug) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + crev);
                }

                if (crev >= 0.01f) {
                    Bundle trev = new Bundle();
                    trev.putDouble(StringDecoder.decode(new byte[]{}, ""), crev);
                    trev.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    analytics.logEvent(buildEventName(StringDecoder.decode(new byte[]{}, "") + name), trev);

                    if (debug) {
                        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + name);
                    }

                    AppUtils.saveFloat(AppSession.getContext(), prefix, 0.0f);
                } else {
                    AppUtils.saveFloat(AppSession.getContext(), prefix, crev);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void init() {
        analytics = FirebaseAnalytics.getInstance(AppSession.getContext());
        // Debug logging is on only for builds whose application info carries the debuggable flag.
        debug = (AppSession.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        eventWeights.put(StringDecoder.decode(new byte[]{}, ""), 0.9d);
        eventWeights.put(StringDecoder.decode(new byte[]{}, ""), 0.8d);
        eventWeights.put(StringDecoder.decode(new byte[]{}, ""), 0.7d);
        eventWeights.put(StringDecoder.decode(new byte[]{}, ""), 0.6d);
        eventWeights.put(StringDecoder.decode(new byte[]{}, ""), 0.5d);
    }

    public void updateConfig(String config) {
        if (!isEnabled()) {
            return;
        }

        if (debug) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + config);
        }

        // An empty config, or one equal to a fixed decoded value, is ignored and leaves the
        // previous config and thresholds in place.
        if (TextUtils.isEmpty(config) || TextUtils.equals(config, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }

        // The config is kept even if loadThresholds then fails to parse it, so onRevenue proceeds
        // with the older thresholds.
        this.config = config;
        loadThresholds(config);
    }

    public void onRevenue(String json) {
        logEvent(json);

        if (!isEnabled()) {
            return;
        }

        if (TextUtils.isEmpty(config)) {
            return;
        }

        try {
            JSONObject json2 = new JSONObject(json);
            // A missing or non-numeric revenue field throws and is caught. Zero or negative
            // revenue is forwarded by logEvent but never accumulated.
            double revenue = json2.getDouble(StringDecoder.decode(new byte[]{}, ""));

            if (revenue > 0) {
                track(revenue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
