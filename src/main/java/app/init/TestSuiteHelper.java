/*
 * Builds two lookup tables from MediationNetwork that map a lowercased network name to a version,
 * and stores config strings through Settings2. It also loads one ad through an adapter created by
 * reflection. loadMediationKeys must run before getMediationKey and hasMediationKey can find
 * anything. The static block fills encodedKey before any decodeString call.
 */
package app.init;

import app.util2.AppContextHolder;
import app.util2.Settings2;

import ads3.AdError2;
import ads3.AdFormat2;
import ads3.AdSize;
import ads3.AdSlot;
import ads3.InitHelper;
import ads3.TaskExecutor;

import ads4.AdListeners;
import ads4.BaseAd;

import ad.report2.AdFunnelStats;

import logging.LogUtil;

import san.layer.MediationNetwork;

import app.util2.LocalConfig;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class TestSuiteHelper {
    /**
     * Holds lowercased display name to version for enabled networks, plus "san" when
     * AdapterClassMap is enabled. Only loadMediationKeys fills it.
     */
    public static final Map<String, String> mediationKeys;
    /**
     * Holds disabled networks that have a non-empty version. getMediationKey uses it as a
     * fallback.
     */
    public static final Map<String, String> defaultMediationKeys;

    public static byte[] encodedKey = null;
    public static int decodeOffset = 0;

    static {
        // Runs first in the static block, so encodedKey is set before decodeString can read it.
        initEncodedData();
        mediationKeys = new HashMap<>();
        defaultMediationKeys = new HashMap<>();
    }

    static void initEncodedData() {

        encodedKey = new byte[]{
                108, -79, -77, -20, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7,
                17, 14, -62, 29, 52, 7, 14, -7, 27, 4
        };
        decodeOffset = 31;
    }

    /**
     * Stores each top-level JSON key as its own setting, then the raw text under "common_config".
     * For example, {"a":1} stores "a" as "1". Invalid JSON stores only the raw text.
     */
    public static void saveConfig(String config) {
        Map<String, String> extraConfig = parseJsonToMap(config);
        if (extraConfig.size() > 0) {
            Set<Entry<String, String>> set = extraConfig.entrySet();
            for (Entry<String, String> kv : set) {
                Settings2.putString(AppContextHolder.getContext(), kv.getKey(), kv.getValue());
            }
        }

        Settings2.putString(AppContextHolder.getContext(), "common_config", config);
    }

    /**
     * Returns an empty map for null, empty or unparsable input, because the parse error is caught.
     * optString turns numbers and nested objects into their string form.
     */
    private static Map<String, String> parseJsonToMap(String shortcut) {
        Map<String, String> jsonMap = new HashMap<>();
        if (TextUtils.isEmpty(shortcut)) {
            return jsonMap;
        }

        try {
            JSONObject json = new JSONObject(shortcut);
            Iterator<String> iterator = json.keys();

            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                jsonMap.put(key, json.optString(key));
            }
        } catch (Exception e) {
        }

        return jsonMap;
    }

    /**
     * Builds a slot with a random UUID, level 0 and the keyword as network id. It then creates the
     * adapter whose class name is the slot's cache key. If creation fails, the not-supported
     * report and the callback both run right away, on the calling thread. Otherwise the load is
     * handed to TaskExecutor.
     */
    public static void loadItem(Context context, String keyword, String loaderSid, String layerSid, AdFormat2 format, AdSize size, AdListeners.AdLoadCallback callback) {
        AdSlot mediationSlot = new AdSlot(loaderSid, layerSid, UUID.randomUUID().toString());
        mediationSlot.setAdFormat(format);
        mediationSlot.setAdSize(size);
        mediationSlot.setLevel(0);
        mediationSlot.setNetworkId(keyword);

        // This start time goes to LoadItemTask, and the debug log uses it to show how many
        // milliseconds creating the adapter took.
        long start = System.currentTimeMillis();
        String adapter = mediationSlot.getCacheKey(format);
        BaseAd item = createMediationLoader(context, adapter, mediationSlot.getSpotId());

        if (item == null) {
            LogUtil.logDebug("TestSuiteInnerHelper", String.format("%s NONSUPPORT, cannot create a correct mediation", mediationSlot.getDescription()));
            mediationSlot.setStatusOnly(3);
            AdError2 error = AdError2.NOT_SUPPORT;
            AdFunnelStats.reportAdNotSupport(context, mediationSlot, error);
            if (callback != null) {
                callback.onAdLoadFailed(mediationSlot, error);
            }

            return;
        }

        item.setAdLoadListener(callback);
        mediationSlot.setAdSize(size);
        mediationSlot.setStatusOnly(1);

        LogUtil.logDebug("TestSuiteInnerHelper", String.format("%s#doLoadItem with %s on [%s]", mediationSlot.getDescription(), adapter, System.currentTimeMillis() - start));
        TaskExecutor.getInstance().submit(new LoadItemTask(mediationSlot, adapter, start, item), 4);
    }

    // Rebuilds an obfuscated string from encodedKey.
    private static String decodeString(byte a, int b, int c) {
        // With all arguments zero, the output is 23 bytes long and key reading starts at index 4.
        // Reads then cover indices 4 through 25, which is the last index of the 26-byte
        // encodedKey.
        int len = b * 4 + 23;
        int step = a * 4 + 4;
        byte[] key = encodedKey;
        int result = c * 4 + 97;
        byte[] buf = new byte[len];
        int curKeyIndex = step;
        int bufIndex = 0;
        if (key != null) {
            buf[bufIndex++] = (byte) result;
            if (bufIndex == len) {
                return new String(buf, 0);
            }
            step = key[curKeyIndex];
        }
        while (true) {
            // Each output byte is the previous value plus the current key byte minus 8. result
            // stays an int, and only its low 8 bits are stored.
            result = result + step - 8;
            curKeyIndex++;
            buf[bufIndex++] = (byte) result;
            if (bufIndex == len) {
                break;
            }
            step = key[curKeyIndex];
        }
        return new String(buf, 0);
    }

    /**
     * Returns early once mediationKeys has any entry. If no network is enabled and AdapterClassMap
     * is off, the map stays empty, so every later call rebuilds the tables.
     */
    public static void loadMediationKeys() {
        if (!mediationKeys.isEmpty()) {
            return;
        }

        Map<String, String> result;
        for (MediationNetwork item : MediationNetwork.values()) {
            // An enabled network goes to the primary map even with an empty version. A disabled
            // network without a version is skipped.
            if (item.enabled) {
                result = mediationKeys;
            } else if (!TextUtils.isEmpty(item.version)) {
                result = defaultMediationKeys;
            } else {
                continue;
            }

            result.put(item.displayName.toLowerCase(), item.version);
        }

        if (AdapterClassMap.isEnabled()) {
            mediationKeys.put("SAN".toLowerCase(), LocalConfig.getSdkVersion());
        }
    }

    /**
     * Looks for a declared constructor taking the class named by decodeString(0,0,0) and a String,
     * makes it accessible, and passes context and sid. Any exception is logged and gives null, for
     * example a missing class, a missing constructor or a failed cast. loadItem treats null as not
     * supported.
     */
    private static BaseAd createMediationLoader(Context context, String adapterClazz, String sid) {
        try {
            Class<?> clazz = Class.forName(adapterClazz);
            Constructor<?> constructor = clazz.getDeclaredConstructor(Class.forName(decodeString((byte) 0, (byte) 0, (byte) 0)), String.class);

            constructor.setAccessible(true);
            return (BaseAd) constructor.newInstance(context, sid);
        } catch (Exception e) {
            LogUtil.logError("TestSuiteInnerHelper", "createMediationLoader " + e);

            return null;
        }
    }

    public static String getLayerConfig() {
        return Settings2.getString(AppContextHolder.getContext(), "layer_config");
    }

    public static void setLayerConfig(String layerConfig) {
        Settings2.putString(AppContextHolder.getContext(), "layer_config", layerConfig);
    }

    public static String getCommonConfig() {
        return Settings2.getString(AppContextHolder.getContext(), "common_config");
    }

    /**
     * A missing or empty primary entry falls back to the default map, and the result is null if
     * neither map has the name.
     */
    public static String getMediationKey(String keyword) {
        String value = mediationKeys.get(keyword.toLowerCase());
        if (TextUtils.isEmpty(value)) {
            value = defaultMediationKeys.get(keyword.toLowerCase());
        }
        return value;
    }

    /**
     * Facebook and MoPub return the literal text without any lookup. Each other known name maps to
     * a lookup name for InitHelper.readCachedValue. "mobvista" and "mintegral" share one name, and
     * "adshonor" and "san" share another. An unknown keyword passes an empty string.
     */
    public static String getAppKey(Context context, String keyword) {
        keyword = keyword.toLowerCase();
        if (TextUtils.equals(keyword, "facebook") || TextUtils.equals(keyword, "mopub")) {
            return "No need key";
        }

        String key = "";
        switch (keyword) {
            case "admob":
                key = "com.google.android.gms.ads.APPLICATION_ID";
                break;

            case "applovin":
                key = "applovin.sdk.key";
                break;

            case "adcolony":
                key = "com.brivatix.key.AdColony";
                break;

            case "ironsource":
                key = "com.brivatix.key.IronSource";
                break;

            case "fyber":
                key = "com.brivatix.key.Fyber";
                break;

            case "pangle":
                key = "com.brivatix.key.Pangle";
                break;

            case "pubnative":
                key = "com.brivatix.key.PubNative";
                break;

            case "unityads":
                key = "com.brivatix.key.UnityAds";
                break;

            case "vungle":
                key = "com.brivatix.key.Vungle";
                break;

            case "mobvista":
            case "mintegral":
                key = "com.brivatix.key.Mintegral";
                break;

            case "adshonor":
            case "san":
                key = "com.brivatix.APP_KEY";
                break;

            default:
                break;
        }

        return InitHelper.readCachedValue(context, key);
    }

    /**
     * Checks only the primary map. A disabled network that has a version gives false here, even
     * though getMediationKey returns its version.
     */
    public static boolean hasMediationKey(String name) {
        return mediationKeys.containsKey(name.toLowerCase());
    }
}
