/*
 * Turns one JSON object into a placement's capping rules and answers limit queries for the
 * placement or for a network within it. fromJson reads the placement-wide interval and count keys,
 * then parseSpotConfigs reads the "s" array into a map of per-network rules. Any missing count key
 * becomes Integer.MAX_VALUE and any missing interval becomes 0. The spot getters fall back to
 * those same values for a network id with no entry, so callers get a number rather than null.
 * Setters are private, so values are fixed once fromJson returns.
 */
package ads.capping;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdControlConfig {

    /**
     * Rules for one network id within the placement; the constructor sets only the id, and
     * parseSpotConfigs fills the other fields directly after creating it.
     */
    static class SpotConfig {
        private final String networkId;
        private long loadingInterval;
        private long showingInterval;
        private int dailyLoadCount;
        private int hourlyLoadCount;
        private int dailyShowingCount;
        private int hourlyShowingCount;

        private SpotConfig(String networkId) {
            this.networkId = networkId;
        }

        @Override
        public String toString() {
            // This text appears inside the outer toString through the map's own toString.
            return "{" +
                "networkId='" + networkId + '\'' +
                ", spotLoadingInterval=" + loadingInterval +
                ", spotShowingInterval=" + showingInterval +
                ", spotDailyLoadCount=" + dailyLoadCount +
                ", spotHourlyLoadCount=" + hourlyLoadCount +
                ", spotDailyShowingCount=" + dailyShowingCount +
                ", spotHourlyShowingCount=" + hourlyShowingCount +
                '}';
        }
    }

    /**
     * Read from "pid"; fromJson returns null when it is missing or empty, so a config it returns
     * always has a non-empty id.
     */
    private String placementId;
    // Minimal interval between ad loadings within this placement, measured in milliseconds.
    private long placeLoadingInterval;
    // Minimal interval between ad displays within this placement, measured in milliseconds.
    private long placeShowingInterval;
    // Maximum number of daily ad loadings available for this placement.
    private int placeDailyLoadCount;
    // Maximum number of hourly ad loadings available for this placement.
    private int placeHourlyLoadCount;
    /**
     * Daily display cap from "p_c_s_d" and, below, hourly display cap from "p_c_s_h"; both are
     * Integer.MAX_VALUE when the key is absent.
     */
    private int placeDailyShowingCount;
    private int placeHourlyShowingCount;

    /**
     * Keyed by network id; when two "s" entries share an id, the later one replaces the earlier.
     */
    private Map<String, SpotConfig> spotControls;

    /**
     * Starts with an empty map so the spot getters return their defaults on an unparsed instance;
     * fromJson swaps in the parsed map.
     */
    AdControlConfig() {
        spotControls = new HashMap<>();
    }

    /**
     * Builds the per-network map from the "s" array; for example [{"n_id":"x","s_p_l":5000}]
     * yields one entry for "x" with a 5000 ms loading interval and every count at
     * Integer.MAX_VALUE.
     */
    private static Map<String, SpotConfig> parseSpotConfigs(JSONObject src) {
        Map<String, SpotConfig> result = new HashMap<>();
        try {
            // getJSONArray throws when "s" is missing or not an array, which the catch turns into
            // an empty map; a non-object element throws mid-loop, so entries parsed before it are
            // kept and later ones dropped.
            JSONArray all = src.getJSONArray("s");
            for (int i = 0; i < all.length(); i++) {
                JSONObject entry = all.getJSONObject(i);
                if (entry == null) {
                    continue;
                }
                // optString yields an empty string when "n_id" is absent, so entries without an id
                // are skipped.
                String networkId = entry.optString("n_id");
                if (TextUtils.isEmpty(networkId)) {
                    continue;
                }
                SpotConfig spot = new SpotConfig(networkId);
                spot.loadingInterval = entry.optLong("s_p_l", 0);
                spot.showingInterval = entry.optLong("s_p_s", 0);
                // Integer.MAX_VALUE for an absent count matches the default the spot getters
                // return for an unknown network.
                spot.dailyLoadCount = entry.optInt("s_c_l_d", Integer.MAX_VALUE);
                spot.hourlyLoadCount = entry.optInt("s_c_l_h", Integer.MAX_VALUE);
                spot.dailyShowingCount = entry.optInt("s_c_s_d", Integer.MAX_VALUE);
                spot.hourlyShowingCount = entry.optInt("s_c_s_h", Integer.MAX_VALUE);
                result.put(networkId, spot);
            }
        } catch (JSONException e) {
            // no - op
        }
        return result;
    }

    /**
     * Returns null when "pid" is empty, so callers must null-check; otherwise every field is set,
     * using 0 for absent intervals and Integer.MAX_VALUE for absent counts.
     */
    public static AdControlConfig fromJson(@NonNull JSONObject src) {
        AdControlConfig item = new AdControlConfig();
        item.setPlacementId(src.optString("pid"));
        if (TextUtils.isEmpty(item.getPlacementId())) {
            return null;
        }
        item.setPlaceLoadingInterval(src.optLong("p_p_l", 0));
        item.setPlaceShowingInterval(src.optLong("p_p_s", 0));
        item.setPlaceDailyLoadCount(src.optInt("p_c_l_d", Integer.MAX_VALUE));
        item.setPlaceHourlyLoadCount(src.optInt("p_c_l_h", Integer.MAX_VALUE));
        item.setPlaceDailyShowingCount(src.optInt("p_c_s_d", Integer.MAX_VALUE));
        item.setPlaceHourlyShowingCount(src.optInt("p_c_s_h", Integer.MAX_VALUE));
        // Replaces the empty map from the constructor; a missing or malformed "s" leaves this
        // placement with no spot rules.
        item.spotControls = parseSpotConfigs(src);
        return item;
    }

    public int getPlaceDailyLoadCount() {
        return placeDailyLoadCount;
    }

    private void setPlaceDailyLoadCount(int placeDailyLoadCount) {
        this.placeDailyLoadCount = placeDailyLoadCount;
    }

    /**
     * Spot lookups share one pattern: an unknown network id gets Integer.MAX_VALUE here and in the
     * other count getters, and 0 in the interval getters.
     */
    public int getSpotHourlyLoadLimit(@NonNull String networkId) {
        SpotConfig config = spotControls.get(networkId);
        return config == null ? Integer.MAX_VALUE : config.hourlyLoadCount;
    }

    public int getSpotDailyLoadLimit(@NonNull String networkId) {
        SpotConfig config = spotControls.get(networkId);
        return config == null ? Integer.MAX_VALUE : config.dailyLoadCount;
    }

    public long getPlaceLoadingInterval() {
        return placeLoadingInterval;
    }

    private void setPlaceLoadingInterval(long placeLoadingInterval) {
        this.placeLoadingInterval = placeLoadingInterval;
    }

    public int getSpotDailyShowLimit(@NonNull String networkId) {
        SpotConfig config = spotControls.get(networkId);
        return config == null ? Integer.MAX_VALUE : config.dailyShowingCount;
    }

    public String getPlacementId() {
        return placementId;
    }

    private void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getPlaceHourlyLoadCount() {
        return placeHourlyLoadCount;
    }

    private void setPlaceHourlyLoadCount(int placeHourlyLoadCount) {
        this.placeHourlyLoadCount = placeHourlyLoadCount;
    }

    public long getSpotShowingInterval(@NonNull String networkId) {
        SpotConfig config = spotControls.get(networkId);
        return config == null ? 0 : config.showingInterval;
    }

    public long getSpotLoadingInterval(@NonNull String networkId) {
        SpotConfig config = spotControls.get(networkId);
        return config == null ? 0 : config.loadingInterval;
    }

    public int getPlaceDailyShowingCount() {
        return placeDailyShowingCount;
    }

    private void setPlaceDailyShowingCount(int placeDailyShowingCount) {
        this.placeDailyShowingCount = placeDailyShowingCount;
    }

    public long getPlaceShowingInterval() {
        return placeShowingInterval;
    }

    private void setPlaceShowingInterval(long placeShowingInterval) {
        this.placeShowingInterval = placeShowingInterval;
    }

    @Override
    public String toString() {
        // The detailed dump is produced only while AdControlSwitch.isEnabled() holds; otherwise
        // Object's default text of class name and hash is returned.
        if (!AdControlSwitch.isEnabled()) {
            return super.toString();
        }
        return "AdControlConfig{" +
                "pid='" + placementId + '\'' +
                ", placeLoadingInterval=" + placeLoadingInterval +
                ", placeShowingInterval=" + placeShowingInterval +
                ", placeDailyLoadCount=" + placeDailyLoadCount +
                ", placeHourlyLoadCount=" + placeHourlyLoadCount +
                ", placeDailyShowingCount=" + placeDailyShowingCount +
                ", placeHourlyShowingCount=" + placeHourlyShowingCount +
                ", spotControlMap=" + spotControls.toString() +
                '}';
    }

    public int getPlaceHourlyShowingCount() {
        return placeHourlyShowingCount;
    }

    private void setPlaceHourlyShowingCount(int placeHourlyShowingCount) {
        this.placeHourlyShowingCount = placeHourlyShowingCount;
    }

    public int getSpotHourlyShowLimit(@NonNull String networkId) {
        SpotConfig config = spotControls.get(networkId);
        return config == null ? Integer.MAX_VALUE : config.hourlyShowingCount;
    }

}
