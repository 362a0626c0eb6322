/*
 * Keeps the counters and timestamps that ad capping is checked against, per placement and per
 * placement-plus-network pair, and serves the caps from AdControlConfig entries parsed from the
 * "AD_C" setting. Daily counts live in AppStorage under "DATA-" plus the yyyyMMdd day, and hourly
 * counts under "DATA-" plus yyyyMMddHH. Show timestamps are stored too, while load timestamps are
 * held only in memory. getInstance builds the single instance once and calls refreshDate on every
 * access so the daily prefixes follow the calendar, and removeExpiredEntries drops counter keys of
 * other days. Limit getters answer Integer.MAX_VALUE and interval getters 0 for a placement with
 * no config.
 */
package ads.capping;

import app.util2.AppStorage;
import app.util2.Settings2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRecorder {

    /**
     * volatile so the double-checked locking in getInstance does not hand out a reference to a
     * partly constructed instance.
     */
    private static volatile AdRecorder instance;
    /**
     * The four count prefixes and dataPrefix are rebuilt together by refreshDate; for a day D they
     * read "DATA-D-SP_C_", "DATA-D-LS_C_", "DATA-D-LP_C_" and "DATA-D-SS_C_", and a key is the
     * prefix followed by the placement id, then the network id for spot keys.
     */
    String placementShowPrefix;
    String spotLoadPrefix;
    String currentDate;
    String dataPrefix;
    String placementLoadPrefix;
    String spotShowPrefix;
    /**
     * Starts at 0 so the first refreshDate call always passes the ten-minute check.
     */
    long lastRefreshTime = 0L;
    /**
     * Counters and show timestamps are persisted in the storage named "ad_c"; removeExpiredEntries
     * scans all of its keys.
     */
    AppStorage storage;
    // Load timestamps are kept in memory only.
    Map<String, Long> loadTimes;
    /**
     * Keyed by placement id; loadControlConfigs adds or replaces entries and nothing here removes
     * them.
     */
    Map<String, AdControlConfig> controlConfigs;
    /**
     * Locale.US keeps the formatted day and hour in plain digits so key names do not vary with the
     * device locale.
     */
    SimpleDateFormat dayFormat;
    SimpleDateFormat hourFormat;

    /**
     * refreshDate must run before any key is built, since the prefixes are null until it first
     * sets them.
     */
    private AdRecorder(@NonNull Context context) {
        storage = new AppStorage(context, "ad_c");
        loadTimes = new HashMap<>();
        controlConfigs = new ConcurrentHashMap<>();
        dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        hourFormat = new SimpleDateFormat("yyyyMMddHH", Locale.US);
        refreshDate();
        loadControlConfigs(context);
    }

    /**
     * The context is used only when the instance is first created; later calls ignore it.
     */
    public static AdRecorder getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (AdRecorder.class) {
                if (instance == null) {
                    instance = new AdRecorder(context);
                }
            }
        }
        // Runs on every access, but refreshDate itself is throttled; code that keeps the instance
        // without calling getInstance again keeps the prefixes it last saw.
        instance.refreshDate();
        return instance;
    }

    // Recomputes the daily key prefixes, at most once every ten minutes.
    private synchronized void refreshDate() {
        // Example: a call five minutes after the previous refresh returns here, so after midnight
        // the daily prefixes can still name the previous day for up to ten minutes.
        if (System.currentTimeMillis() - lastRefreshTime < TimeUnit.MINUTES.toMillis(10)) {
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        String today = dayFormat.format(new Date(System.currentTimeMillis()));
        // The throttle time is updated even when the day has not changed, so the next day check
        // waits another ten minutes.
        if (TextUtils.equals(currentDate, today)) {
            return;
        }
        currentDate = today;
        dataPrefix = "DATA-" + currentDate;
        placementLoadPrefix = dataPrefix + "-LP_C_";
        spotLoadPrefix = dataPrefix + "-LS_C_";
        placementShowPrefix = dataPrefix + "-SP_C_";
        spotShowPrefix = dataPrefix + "-SS_C_";
    }

    /**
     * Reads this day's placement load counter; 0 when nothing was recorded or the key was removed.
     */
    int getPlacementDailyLoadCount(@NonNull String placementId) {
        String key = placementLoadPrefix + placementId;
        return storage.getInt(key, 0);
    }

    int getSpotDailyLoadCount(@NonNull String placementId, @NonNull String networkId) {
        String key = spotLoadPrefix + placementId + networkId;
        return storage.getInt(key, 0);
    }

    /**
     * An empty placementId only logs the failure; otherwise both show timestamps and four counters
     * are written: daily and hourly, for the placement and for the pair.
     */
    public void recordAdShow(@NonNull String placementId, @NonNull String networkId) {
        String logMsg;
        if (TextUtils.isEmpty(placementId)) {
            logMsg = "#recordAdShow failed with empty placementId";
        } else {
            storage.putLong("SP_TS_" + placementId, System.currentTimeMillis());
            storage.putLong("SS_TS_" + placementId + networkId, System.currentTimeMillis());
            String spKey = placementShowPrefix + placementId;
            String ssKey = spotShowPrefix + placementId + networkId;
            // Each counter is read then written back one higher, e.g. a stored 2 becomes 3, and an
            // absent key counts as 0 and becomes 1.
            int spVal = storage.getInt(spKey, 0);
            storage.putInt(spKey, spVal + 1);
            int ssVal = storage.getInt(ssKey, 0);
            storage.putInt(ssKey, ssVal + 1);

            // Hourly keys are built from the clock on each call rather than from a cached prefix,
            // so they are not delayed by the ten-minute throttle.
            String currentHour = "DATA-" + hourFormat.format(new Date(System.currentTimeMillis()));
            String hspKey = currentHour + "-SP_C_" + placementId;
            String hssKey = currentHour + "-SS_C_" + placementId + networkId;

            int hspVal = storage.getInt(hspKey, 0);
            storage.putInt(hspKey, hspVal + 1);

            int hssVal = storage.getInt(hssKey, 0);
            storage.putInt(hssKey, hssVal + 1);
            logMsg = placementId + "_" + networkId + "#recordAdShow" + "  placeDailyCount = " + (spVal + 1)
                    + " placeHourlyCount = " + (hspVal + 1) + " spotDailyCount = " + (ssVal + 1)
                    + " spotHourlyCount = " + (hssVal +1);
        }
        AdControlSwitch.logIfEnabled("AC.Recorder", logMsg);
    }

    int getPlacementHourlyShowCount(@NonNull String placementId) {
        String currentHour = "DATA-" + hourFormat.format(new Date(System.currentTimeMillis()));
        String key = currentHour + "-SP_C_" + placementId;
        return storage.getInt(key, 0);
    }

    int getPlacementDailyShowCount(@NonNull String placementId) {
        String key = placementShowPrefix + placementId;
        return storage.getInt(key, 0);
    }

    int getSpotDailyShowCount(@NonNull String placementId, @NonNull String networkId) {
        String key = spotShowPrefix + placementId + networkId;
        return storage.getInt(key, 0);
    }

    int getPlacementDailyShowLimit(@NonNull String placementId) {
        AdControlConfig config = controlConfigs.containsKey(placementId) ? controlConfigs.get(placementId) : null;
        return config != null ? config.getPlaceDailyShowingCount() : Integer.MAX_VALUE;
    }

    int getSpotDailyShowLimit(@NonNull String placementId, @NonNull String networkId) {
        AdControlConfig config = controlConfigs.containsKey(placementId) ? controlConfigs.get(placementId) : null;
        return config != null ? config.getSpotDailyShowLimit(networkId) : Integer.MAX_VALUE;
    }

    public void recordPlacementLoad(@NonNull String placementId) {
        // The load timestamp goes to the in-memory map, so after a process restart
        // getLastPlacementLoadTime reports 0 until the next load.
        loadTimes.put("LP_TS_" + placementId, System.currentTimeMillis());
        String placementLoadKey = placementLoadPrefix + placementId;
        int placeVal = storage.getInt(placementLoadKey, 0);
        storage.putInt(placementLoadKey, placeVal + 1);

        String currentHour = "DATA-" + hourFormat.format(new Date(System.currentTimeMillis()));
        String hPlaceLoadkey = currentHour + "-LP_C_" + placementId;
        int hVal = storage.getInt(hPlaceLoadkey, 0);
        storage.putInt(hPlaceLoadkey, hVal + 1);

        AdControlSwitch.logIfEnabled("AC.Recorder", placementId + "#recordAdPlacementLoad " + "dailyCount = " + (placeVal + 1) + " hourlyCount = " + (hVal + 1));
    }

    int getPlacementHourlyLoadCount(@NonNull String placementId) {
        String currentHour = "DATA-" + hourFormat.format(new Date(System.currentTimeMillis()));
        String key = currentHour + "-LP_C_" + placementId;
        return storage.getInt(key, 0);
    }

    int getSpotHourlyLoadCount(@NonNull String placementId, @NonNull String networkId) {
        String currentHour = "DATA-" + hourFormat.format(new Date(System.currentTimeMillis()));
        String key = currentHour + "-LS_C_" + placementId + networkId;
        return storage.getInt(key, 0);
    }

    int getSpotHourlyShowCount(@NonNull String placementId, @NonNull String networkId) {
        String currentHour = "DATA-" + hourFormat.format(new Date(System.currentTimeMillis()));
        String key = currentHour + "-SS_C_" + placementId + networkId;
        return storage.getInt(key, 0);
    }

    long getPlacementLoadingInterval(@NonNull String placementId) {
        AdControlConfig config = controlConfigs.containsKey(placementId) ? controlConfigs.get(placementId) : null;
        return config != null ? config.getPlaceLoadingInterval() : 0;
    }

    long getSpotLoadInterval(@NonNull String placementId, @NonNull String networkId) {
        AdControlConfig config = controlConfigs.containsKey(placementId) ? controlConfigs.get(placementId) : null;
        return config != null ? config.getSpotLoadingInterval(networkId) : 0;
    }

    int getSpotHourlyShowLimit(@NonNull String placementId, @NonNull String networkId) {
        AdControlConfig config = controlConfigs.containsKey(placementId) ? controlConfigs.get(placementId) : null;
        return config != null ? config.getSpotHourlyShowLimit(networkId) : Integer.MAX_VALUE;
    }

    int getSpotHourlyLoadLimit(@NonNull String placementId, @NonNull String networkId) {
        AdControlConfig config = controlConfigs.containsKey(placementId) ? controlConfigs.get(placementId) : null;
        return config != null ? config.getSpotHourlyLoadLimit(networkId) : Integer.MAX_VALUE;
    }

    int getPlacementHourlyLoadLimit(@NonNull String placementId) {
        AdControlConfig config = controlConfigs.containsKey(placementId) ? controlConfigs.get(placementId) : null;
        return config != null ? config.getPlaceHourlyLoadCount() : Integer.MAX_VALUE;
    }

    int getPlacementHourlyShowLimit(@NonNull String placementId) {
        AdControlConfig config = controlConfigs.containsKey(placementId) ? controlConfigs.get(placementId) : null;
        return config != null ? config.getPlaceHourlyShowingCount() : Integer.MAX_VALUE;
    }


    long getPlacementShowingInterval(@NonNull String placementId) {
        AdControlConfig config = controlConfigs.containsKey(placementId) ? controlConfigs.get(placementId) : null;
        return config != null ? config.getPlaceShowingInterval() : 0;
    }

    int getSpotDailyLoadLimit(@NonNull String placementId, @NonNull String networkId) {
        AdControlConfig config = controlConfigs.containsKey(placementId) ? controlConfigs.get(placementId) : null;
        return config != null ? config.getSpotDailyLoadLimit(networkId) : Integer.MAX_VALUE;
    }

    long getSpotShowingInterval(@NonNull String placementId, @NonNull String networkId) {
        AdControlConfig config = controlConfigs.containsKey(placementId) ? controlConfigs.get(placementId) : null;
        return config != null ? config.getSpotShowingInterval(networkId) : 0;
    }

    int getPlacementDailyLoadLimit(@NonNull String placementId) {
        AdControlConfig config = controlConfigs.containsKey(placementId) ? controlConfigs.get(placementId) : null;
        return config != null ? config.getPlaceDailyLoadCount() : Integer.MAX_VALUE;
    }

    /**
     * 0 means no load was recorded in this process, so the gap PacingChecker computes becomes the
     * full current time in milliseconds.
     */
    long getLastPlacementLoadTime(@NonNull String placementId) {
        String key = "LP_TS_" + placementId;
        return loadTimes.containsKey(key) ? loadTimes.get(key) : 0;
    }

    long getLastSpotLoadTime(@NonNull String placementId, @NonNull String networkId) {
        String key =  "LS_TS_" + placementId + networkId;
        return loadTimes.containsKey(key) ? loadTimes.get(key) : 0;
    }

    /**
     * Show timestamps come from storage and survive restarts, unlike load timestamps.
     */
    long getLastPlacementShowTime(@NonNull String placementId) {
        return storage.getLong("SP_TS_" + placementId, 0);
    }

    long getLastSpotShowTime(@NonNull String placementId, @NonNull String networkId) {
        return storage.getLong("SS_TS_" + placementId + networkId, 0);
    }

    public void recordSpotLoad(@NonNull String placementId, @NonNull String networkId) {
        // Same in-memory timestamp and daily-plus-hourly counting as recordPlacementLoad, keyed by
        // placement id followed by network id.
        loadTimes.put("LS_TS_" + placementId + networkId , System.currentTimeMillis());
        String spotLoadKey = spotLoadPrefix + placementId + networkId;
        int placeVal = storage.getInt(spotLoadKey, 0);
        storage.putInt(spotLoadKey, placeVal + 1);

        String currentHour = "DATA-" + hourFormat.format(new Date(System.currentTimeMillis()));
        String hSpotLoadkey = currentHour + "-LS_C_" + placementId + networkId;
        int hVal = storage.getInt(hSpotLoadkey, 0);
        storage.putInt(hSpotLoadkey, hVal + 1);
        AdControlSwitch.logIfEnabled("AC.Recorder", placementId + "_" + networkId + "#recordAdSpotLoad " + "dailyCount = " + (placeVal + 1) + " hourlyCount = " + (hVal + 1));
    }

    public void loadControlConfigs(@NonNull Context context) {
        // Reads the "AD_C" setting, parsed as a JSON array of placement objects; an empty value
        // leaves existing configs untouched.
        String value = Settings2.getString(context, "AD_C");
        try {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            // Malformed JSON, or an element that is not an object, ends parsing at that point
            // through the catch; configs put before it stay in the map.
            JSONArray all = new JSONArray(value);
            for (int i = 0; i < all.length(); i++) {
                JSONObject item = all.getJSONObject(i);
                if (item == null) {
                    continue;
                }
                AdControlConfig controlConfig = AdControlConfig.fromJson(item);
                AdControlSwitch.logIfEnabled("AC.Recorder", "#parseControllerConfig " + controlConfig);
                // Entries without a placement id parse to null; they are still logged but not
                // stored.
                if (controlConfig != null) {
                    controlConfigs.put(controlConfig.getPlacementId(), controlConfig);
                }
            }
        } catch (JSONException e) {
            return;
        }
    }


    // Removes stored counters that do not belong to the current day.
    public void removeExpiredEntries() {
        // Example: with today's prefix "DATA-D", a key "DATA-D-SP_C_p" and today's hourly keys
        // "DATA-DHH-..." both start with it and survive, while any "DATA-" key of another day is
        // removed; timestamp keys such as "SP_TS_p" do not start with "DATA-" and are never
        // touched.
        Map<String, ?> all = storage.getAll();
        if (all.isEmpty()) {
            return;
        }
        StringBuilder logBuilder = new StringBuilder(32);
        logBuilder.append("#refreshControlConfig removed [ ");
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith("DATA-") && !key.startsWith(dataPrefix)) {
                storage.remove(key);
                logBuilder.append(key).append(", ");
            }
        }
        logBuilder.append(" ]");
        // Logged only when the switch value is "1"; the builder is filled regardless.
        AdControlSwitch.logIfEnabled("AC.Recorder", logBuilder.toString());
    }
}
