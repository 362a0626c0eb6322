/*
 * A process-wide singleton that builds advertising settings (app, user and session keys, region,
 * variant, test devices, extras) from built-in defaults. When the d_2.fia() check passes and a
 * stored JSON config holds the required keys, values from that stored config override the
 * defaults. init reads the stored string through AppUtils into a flat string map, fills the inner
 * ConfigValues holder with defaults, then applies the stored values. The public getters read that
 * holder, so they return null until init has run. saveConfig and storeConfig write the string that
 * the next init reads.
 */
package config;

import app.util.AppUtils;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.sdk.core.b_2;
import com.unity3d.sdk.core.d_2;
import com.unity3d.sdk.core.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {

    private final String TAG = Strings.StringDecoder.decode(new byte[]{}, "");

    private static final ConfigManager instance = new ConfigManager();

    /**
     * Starts as an empty map and is replaced only by a non-empty parse result, so it is never null
     * and cache.get lookups need no null check.
     */
    private Map<String, String> cache = new HashMap<>();
    private ConfigValues settings;

    /**
     * Key names looked up in cache by hasValidCache and init.
     */
    private final String appKeyName = Strings.StringDecoder.decode(new byte[]{}, "");
    private final String sessionKeyName = Strings.StringDecoder.decode(new byte[]{}, "");
    private final String userKeyName = Strings.StringDecoder.decode(new byte[]{}, "");
    private final String applovin_sdk_key = Strings.StringDecoder.decode(new byte[]{}, "");

    /**
     * A mutable holder with no copying: setters keep the references they are given, so after
     * init's setExtras(cache) the extras and cache are the same map object.
     */
    private class ConfigValues {

        private String variant;
        private String appKey;
        private String region;
        private String userKey;
        private String sessionKey;
        private Map<String, String> extras;
        private String[] testDevices;

        public void setTestDevices(String[] testDevices){
            this.testDevices = testDevices;
        }

        public String getVariant() {
            return variant;
        }

        public String getRegion() {
            return region;
        }
        public String[] getTestDevices() {
            return testDevices;
        }

        public String getUserKey() {
            return userKey;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getSessionKey() {
            return sessionKey;
        }

        public Map<String, String> getExtras() {
            return extras;
        }

        /**
         * Joins every field into one string for the debug log; a null testDevices prints as "null"
         * through Arrays.toString.
         */
        public String describe() {
            StringBuilder desc = new StringBuilder();
            desc.append(Strings.StringDecoder.decode(new byte[]{}, "")).append(appKey).append("")
                    .append(Strings.StringDecoder.decode(new byte[]{}, "")).append(userKey).append("")
                    .append(Strings.StringDecoder.decode(new byte[]{}, "")).append(sessionKey).append("")
                    .append(Strings.StringDecoder.decode(new byte[]{}, "")).append(extras)
                    .append(Strings.StringDecoder.decode(new byte[]{}, "")).append(Arrays.toString(testDevices))
                    .append(Strings.StringDecoder.decode(new byte[]{}, "")).append(region).append("")
                    .append(Strings.StringDecoder.decode(new byte[]{}, "")).append(variant).append("");

            return desc.toString();
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
        }

        public void setSessionKey(String sessionKey) {
            this.sessionKey = sessionKey;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setVariant(String variant) {
            this.variant = variant;
        }

        public void setAppKey(String appKeys) {
            this.appKey = appKeys;
        }

        public void setExtras(Map<String, String> extras) {
            this.extras = extras;
        }
    }

    private ConfigManager() {
        // prevent external initialization
        settings = new ConfigValues();

    }

    /**
     * Flattens the top-level entries of a JSON object into a string map. Returns null for a null
     * or empty input and for any parse failure, and a possibly empty map otherwise. Entries with
     * an empty name, or whose value equals the decoded constant, are dropped.
     */
    private Map<String, String> parseJsonMap(String config) {

        if (TextUtils.isEmpty(config)) {
            return null;
        }

        try {
            JSONObject mCfgObj = new JSONObject(config);
            String configVal;
            Map<String, String> data = new HashMap<>();

            for (Iterator<String> configName = mCfgObj.keys(); configName.hasNext(); ) {
                String mCfgName = configName.next();

                if (TextUtils.isEmpty(mCfgName)) {
                    // skip entries without a name
                    continue;
                }

                // The name came from keys(), so has() holds; the empty-string branch is only a
                // fallback.
                if (mCfgObj.has(mCfgName)) {
                    configVal = mCfgObj.getString(mCfgName);
                } else {
                    configVal = "";
                }

                if (TextUtils.equals(configVal, Strings.StringDecoder.decode(new byte[]{}, ""))) {
                    continue;
                }
                data.put(mCfgName, configVal);
            }

            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * True only when the stored string is non-empty and the cache holds non-empty values for both
     * the app key and the SDK key, so the caller must run loadCache first.
     */
    private boolean hasValidCache() {

        if (TextUtils.isEmpty(AppUtils.loadString(h_2.getContext(), Strings.StringDecoder.decode(new byte[]{}, ""), ""))) {
            return false;
        }

        if (TextUtils.isEmpty(cache.get(appKeyName))) {
            return false;
        }

        if (TextUtils.isEmpty(cache.get(applovin_sdk_key))) {
            return false;
        }

        return true;
    }

    /**
     * Keeps the previous cache when nothing is stored, or when the stored text parses to null or
     * an empty map.
     */
    private void loadCache() {
        try {
            String configContent = AppUtils.loadString(h_2.getContext(), Strings.StringDecoder.decode(new byte[]{}, ""), "");
            if (TextUtils.isEmpty(configContent)) {
                return;
            }

            Map<String, String> data = parseJsonMap(configContent);
            if (data == null || data.isEmpty()) {
                return;
            }
            this.cache = data;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    private boolean isDebug() {
        // Tests the debuggable bit of the application flags.
        return (h_2.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String getVariant() {
        return settings.getVariant();
    }

    public String getRegion() {
        return settings.getRegion();
    }

    public String[] getTestDevices() {
        return settings.getTestDevices();
    }
    public String getUserKey() {
        return settings.getUserKey();
    }
    public String getAppKey() {
        return settings.getAppKey();
    }
    public String getSessionKey() {
        return settings.getSessionKey();
    }
    public Map<String, String> getExtras() {
        return settings.getExtras();
    }

    public void saveConfig(String content) {
        // Null or empty content is ignored, so a stored config is not overwritten by blank input;
        // storeConfig below has no such check.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        AppUtils.saveString(h_2.getContext(), Strings.StringDecoder.decode(new byte[]{}, ""), content);
    }

    public void storeConfig(String config) {
        AppUtils.saveString(h_2.getContext(), Strings.StringDecoder.decode(new byte[]{}, ""), config);
    }

    /**
     * The order matters: loadCache fills the cache that hasValidCache inspects, and defaults are
     * set before any override. Calling init again resets every field to its default before
     * reapplying the cache.
     */
    public void init() {
        loadCache();

        this.settings.setTestDevices(b_2._Oc);
        this.settings.setRegion(Strings.StringDecoder.decode(new byte[]{}, ""));
        this.settings.setVariant(Strings.StringDecoder.decode(new byte[]{}, ""));
        Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));

        this.settings.setAppKey(Strings.StringDecoder.decode(new byte[]{}, ""));
        this.settings.setUserKey(Strings.StringDecoder.decode(new byte[]{}, ""));
        this.settings.setSessionKey("");
        // Null when the decoded default is empty or is not valid JSON.
        this.settings.setExtras(parseJsonMap(Strings.StringDecoder.decode(new byte[]{}, "")));

        // override the defaults with the stored config
        if (d_2.fia() && hasValidCache()) {

            // hasValidCache has already required a non-empty app key, so the check below always
            // passes on this path.
            Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));

            String appKeys = cache.get(appKeyName);
            if (!TextUtils.isEmpty(appKeys)) {
                this.settings.setAppKey(appKeys);
            }
            // Copied as-is, so either key is null when the stored config lacks it.
            this.settings.setUserKey(cache.get(userKeyName));
            this.settings.setSessionKey(cache.get(sessionKeyName));
            // Extras become the whole cache, including the key entries read above.
            this.settings.setExtras(cache);

        }
        // The full settings dump is written only in debuggable builds.
        if (isDebug()) {
            Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, "") + settings.describe());
        }
    }

}
