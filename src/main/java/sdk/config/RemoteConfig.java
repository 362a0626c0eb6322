/*
 * Singleton holding the latest ConfigResponse, either handed in through a ConfigEvent or lazily
 * read from a cached file and parsed with a_2.Zha().fromJson. The typed getters read the params
 * map and return the caller's default when the config, the map or the key is missing or the value
 * will not convert. applyRemoteData replaces the held response, then re-serialises each section
 * (strategies, local config, placements, channels, defaults, strategy V3 and groups) to JSON and
 * hands it to AdCore or ConfigManager, and passes flattened properties to AnalyticsTracker.
 * saveExtraConfig writes one nested JSON object from the given text to a file.
 */
package sdk.config;

import event.ConfigEvent;

import android.text.TextUtils;
import android.util.Log;

import com.unity3d.sdk.core.a_2;
import com.unity3d.sdk.core.h_2;

import ads.core.AdCore;

import analytics.AnalyticsTracker;

import app.util.AppUtils;

import config.ConfigManager;

import api.model.ResponseModels.ConfigResponse;
import api.model.ResponseModels.PlacementConfig;
import api.model.ResponseModels.SdkConfig;
import api.model.ResponseModels.SdkInfo;
import api.model.ResponseModels.StrategyConfig;

import strings.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemoteConfig {
    private static String TAG;

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    private final static RemoteConfig INSTANCE = new RemoteConfig();
    /**
     * Null until getConfig finds a usable cached file or applyRemoteData receives a response.
     */
    private ConfigResponse remoteConfig = null;

    private String cacheKey = "";

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * A key that is present but mapped to null makes toString throw, which the catch turns into
     * def.
     */
    public String getString(String name, String def) {
        ConfigResponse config = getConfig();

        Map<String, Object> cfg = config != null ? config.params : null;

        if (cfg != null && cfg.containsKey(name)) {
            try {
                return cfg.get(name).toString();
            } catch(Exception e) {
                e.printStackTrace();
                return def;
            }
        }

        // Reached only when there is no config, no params map, or no such key.
        Log.v(TAG, StringDecoder.decode(new byte[]{},"") + name);

        return def;
    }

    /**
     * Returns null for empty file content, a null parse result or a missing version, so a non-null
     * version is what marks a config as usable.
     */
    private ConfigResponse loadCachedConfig() {
        String data = AppUtils.readFile(h_2.getContext(),
                StringDecoder.decode(new byte[]{}, ""), true);

        if (!TextUtils.isEmpty(data)) {
            ConfigResponse config = a_2.Zha().fromJson(data, ConfigResponse.class);

            if (config != null && config.version != null) {
                return config;
            }
        }

        return null;
    }

    /**
     * While the cache yields null, every call reads and parses the file again, because nothing
     * non-null is stored.
     */
    public ConfigResponse getConfig() {
        if (remoteConfig == null) {
            remoteConfig = loadCachedConfig();
        }

        return remoteConfig;
    }


    /**
     * Prefers netOptConfig, falls back to defaultNetOptConfig, and otherwise returns null. Each
     * getConfig call here may trigger the file read while nothing is loaded.
     */
    public Map<String, Object> getNetOptConfig() {
        return getConfig() != null ?
                getConfig().netOptConfig != null ?
                        getConfig().netOptConfig :
                        getConfig().defaultNetOptConfig !=null ? getConfig().defaultNetOptConfig : null
                :null;
    }

    /**
     * The payload is cast without a type check, so anything other than ConfigData throws
     * ClassCastException to the caller. A null response keeps the previously held config.
     */
    public void applyRemoteData(ConfigEvent event) {
        Object payload = event.data;

        if (payload == null) {
            return;
        }

        ConfigEvent.ConfigData data = (ConfigEvent.ConfigData) payload;

        if (data.response != null) {
            remoteConfig = data.response;
        }

        // When no response has ever been set, this loads the cached file, so the sections below
        // can be applied from the cache.
        getConfig();

        if (remoteConfig != null && remoteConfig.version != null) {
            try {
                Map<String, Map<String, String>> properties = remoteConfig.properties;
                // A null properties map or a null inner map throws inside the try, and the empty
                // catch skips the session params. Each group is flattened to the value under one
                // fixed inner key; for example, {"g": {key: "x"}} becomes {"g": "x"}, and a group
                // without that key maps to null.
                Iterator<Map.Entry<String, Map<String, String>>> iterator = properties.entrySet().iterator();

                Map<String, String> _properties = new HashMap<>();

                while (iterator.hasNext()) {
                    Map.Entry<String, Map<String, String>> en = iterator.next();
                    _properties.put(en.getKey(), en.getValue().get(StringDecoder.decode(new byte[]{}, "")));
                }

                // Session params are only set when at least one group was seen.
                if (!_properties.isEmpty()) {
                    AnalyticsTracker.setSessionParams(_properties);
                }
            } catch(Exception ignore) {}


        }


        if (remoteConfig != null && remoteConfig.version != null) {
            Map<String, List<StrategyConfig>> strategy = remoteConfig.strategies;

            // A missing or empty section only logs, so setStrategies is not called and AdCore
            // keeps whatever it already had. The same pattern holds for channels, defaults,
            // strategy V3 and groups.
            if (strategy != null && !strategy.isEmpty()) {
                AdCore.getInstance().setStrategies(a_2.Zha().toJson(remoteConfig.strategies));
            } else {
                Log.v(TAG, StringDecoder.decode(new byte[]{},""));
            }

            Map<String, Object> c = remoteConfig.localConfig;
            // Unlike the other sections, a missing local config still calls
            // ConfigManager.storeConfig with an empty string instead of skipping.
            if (c != null && !c.isEmpty()) {
                ConfigManager.getInstance().saveConfig(a_2.Zha().toJson(remoteConfig.localConfig));
            } else {
                Log.v(TAG, StringDecoder.decode(new byte[]{},""));
                ConfigManager.getInstance().storeConfig("");
            }

             // Only a null check: a non-null but empty placements map is still sent, and
             // placementSdks is used only when placements is null.
             if(remoteConfig.placements != null) {
                AdCore.getInstance().setPlacements(a_2.Zha().toJson(remoteConfig.placements));
            } else {
                Map<String, List<SdkInfo>> placement = remoteConfig.placementSdks;
                if (placement != null && !placement.isEmpty()) {
                    AdCore.getInstance().setPlacements(a_2.Zha().toJson(remoteConfig.placementSdks));
                } else {
                    Log.v(TAG, StringDecoder.decode(new byte[]{},""));
                }
            }

            Map<String, List<SdkConfig>> channels = remoteConfig.channels;
            if (channels != null && !channels.isEmpty()) {
                AdCore.getInstance().setChannels(a_2.Zha().toJson(remoteConfig.channels));
            } else {
                Log.v(TAG, StringDecoder.decode(new byte[]{},""));
            }

            Map<String, List<SdkInfo>> def = remoteConfig.defaults;

            if (def != null && !def.isEmpty()) {
                AdCore.getInstance().setDefaults(a_2.Zha().toJson(remoteConfig.defaults));
            } else {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            }

            Map<String, Object> s3 = remoteConfig.strategyV3;

            if (s3 != null && !s3.isEmpty()) {
                AdCore.getInstance().setStrategyV3(a_2.Zha().toJson(remoteConfig.strategyV3));
            } else {
                Log.v(TAG, StringDecoder.decode(new byte[]{},""));
            }

            List<PlacementConfig> group = remoteConfig.groups;

            if (group != null && !group.isEmpty()) {
                AdCore.getInstance().setGroups(a_2.Zha().toJson(remoteConfig.groups));
            } else {
                Log.v(TAG, StringDecoder.decode(new byte[]{},""));
            }

        } else {
            Log.v(TAG, StringDecoder.decode(new byte[]{},""));
        }
    }

    /**
     * Example: "1.5" returns 1.5f, and "abc" fails to parse and returns def.
     */
    public float getFloat(String name, float def) {
        ConfigResponse config = getConfig();

        Map<String, Object> cfg = config != null ? config.params : null;

        if (cfg != null && cfg.containsKey(name)) {
            String tmpValue = cfg.get(name).toString();
            try {
                return Float.parseFloat(tmpValue);
            } catch(Exception e) {
                e.printStackTrace();
                return def;
            }
        }

        Log.v(TAG, StringDecoder.decode(new byte[]{},"") + name);

        return def;
    }

    /**
     * Reads the field directly rather than through getConfig, so it returns 0 until some other
     * call has loaded a config.
     */
    public float getClientRate() {
        float rate = 0.0f;

        try {
            if (remoteConfig != null && remoteConfig.client != null) {
                rate = remoteConfig.client.rate;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return rate;
    }

    public boolean getBooleanOrFalse(String name) {
        return getBoolean(name, false);
    }

    /**
     * Only true or false in any letter case parse directly. Anything else falls back to a numeric
     * value: "1" or "1.0" gives true, while "0", "2" or "yes" give def, not false.
     */
    public boolean getBoolean(String name, boolean def) {
        ConfigResponse config = getConfig();

        Map<String, Object> cfg = config != null ? config.params : null;

        if (cfg != null && cfg.containsKey(name)) {
            String tmpValue = cfg.get(name).toString();

            try {
                if (!tmpValue.equalsIgnoreCase("true") && !tmpValue.equalsIgnoreCase("false")) {
                    throw new IllegalArgumentException(tmpValue);
                }
                return Boolean.parseBoolean(tmpValue);
            } catch(Exception e) {
                e.printStackTrace();

                // fall back to a numeric value
                try {
                    if (Double.parseDouble(tmpValue) == 1.0d) {
                        return true;
                    }
                    return def;
                } catch(Exception e2) {
                    e2.printStackTrace();
                }

                return def;
            }
        }

        Log.v(TAG, StringDecoder.decode(new byte[]{},"") + name);

        return def;
    }

    /**
     * Descends into a fixed nested object and writes the inner object's full text only when its
     * required field is non-empty. Any JSON error is caught, so nothing is written.
     */
    public void saveExtraConfig(String info) {
        try {
            JSONObject json = new JSONObject(info).getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            if (json.has(StringDecoder.decode(new byte[]{}, ""))) {
                JSONObject ui = json.getJSONObject(StringDecoder.decode(new byte[]{}, ""));

                if (ui.has(StringDecoder.decode(new byte[]{}, "")) &&
                        !TextUtils.isEmpty(ui.getString(StringDecoder.decode(new byte[]{}, "")))) {
                    String data = ui.toString();

                    if (!TextUtils.isEmpty(data)) {
                        AppUtils.writeFile(h_2.getContext(),
                                StringDecoder.decode(new byte[]{}, ""), data, true);
                    }
                }
            }
        } catch(Exception e) {
            try {
                e.printStackTrace();
            } catch(Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
