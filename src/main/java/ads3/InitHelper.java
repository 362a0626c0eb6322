/*
 * Static helpers that start ad adapter initialization on a background executor, read local config
 * values through a cache, and keep per-format boolean flags. Both public initialize paths stop
 * early when ConsentStore reports that ads are disabled, and differ only in the inActivity flag
 * passed to InitAdaptersTask.
 */
package ads3;

import app.init.ConsentStore;
import app.util2.LocalConfig;
import app.util2.Reflector;
import logging.LogUtil;
import san.layer.MediationNetwork;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InitHelper {
    private static final HashMap<String, String> cache = new HashMap<>();
    private static final Map<String, Boolean> flags = new ConcurrentHashMap<>();
    static boolean initialized = false;
    static boolean hasAdapters = false;

    @NonNull
    public static String getKeyValue(@NonNull Context context, @NonNull String key) {
        // The caller passes only the suffix; the "com.brivatix.key." prefix is added here.
        return readCachedValue(context, "com.brivatix.key." + key);
    }

    public static String readCachedValue(@NonNull Context context, @NonNull String key) {
        if (TextUtils.isEmpty(key)) return "";
        // Only non-empty values are cached, so a missing key goes back to LocalConfig on every
        // call and returns "".
        if (cache.containsKey(key)) {
            return cache.get(key);
        }
        String value = LocalConfig.getValue(context, key);
        if (!TextUtils.isEmpty(value)) {
            cache.put(key, value);
            return value;
        }
        return "";
    }

    public static void setFlag(String data, AdFormat2 format) {
        // The flag key is the data string followed by the format name, e.g. "p1" with a format
        // named "banner" gives "p1banner"; getFlag and clearFlag build the same key.
        flags.put(data + format.getName(), true);
    }

    public static Boolean getFlag(@NonNull String key, @NonNull AdFormat2 format) {
        Boolean value = flags.get(key + format.getName());
        // A missing key counts as false, so callers never get null even though the return type is
        // Boolean.
        return value != null && value;
    }

    /**
     * Unlike initialize, this submits an initializer for one network without checking
     * ConsentStore.
     */
    static void runInitTask(Context context, MediationNetwork network, boolean isPostInit) {
        TaskExecutor.getInstance().submit(new AdapterInitializer(network, context, isPostInit));
    }

    public static void clearFlag(String data, AdFormat2 format) {
        flags.remove(data + format.getName());
    }

    public static void initialize(Context context) {
        LogUtil.logInfo("InitHelper", "#initialize");
        if (ConsentStore.isDisabled()) return;
        postInit(context, false);
    }

    /**
     * inActivity records whether initialization was requested from an activity (initInActivity) or
     * from a plain context (initialize).
     */
    private static void postInit(Context context, boolean inActivity) {
        TaskExecutor.getInstance().submit(new InitAdaptersTask(inActivity, context));
    }

    public static boolean isTestMode() {
        return TextUtils.equals(ConsentStore.getTestModeValue(), "true");
    }

    static boolean isClassAvailable(String name) {
        return Reflector.isClassAvailable(name);
    }

    public static void initInActivity(Activity activity) {
        LogUtil.logInfo("InitHelper", "#initializeInActivity");
        if (ConsentStore.isDisabled()) return;
        postInit(activity, true);
    }
}
