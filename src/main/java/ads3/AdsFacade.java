/*
 * Static pass-through layer in which each method hands its arguments to TestSuiteHelper,
 * ConsentStore, LocalConfig or AppContextHolder and returns their result unchanged, keeping no
 * state of its own.
 */
package ads3;

import app.init.ConsentStore;
import app.init.TestSuiteHelper;
import app.util2.AppContextHolder;
import app.util2.LocalConfig;

import ads4.AdListeners;

import android.content.Context;

public class AdsFacade {
    public static void initAds(Context context, String first, String second, String third, AdFormat2 format, AdSize size, AdListeners.AdLoadListener2 listener) {
        // Wrapping the listener in AdLoadListenerAdapter lets the loader report through
        // AdCallback, while the caller sees only errors and a null success.
        TestSuiteHelper.loadItem(context, first, second, third, format, size, new AdLoadListenerAdapter(listener));
    }

    public static String getStoredValue() {
        return TestSuiteHelper.getCommonConfig();
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static String getSDKVersion() {
        return LocalConfig.getSdkVersion();
    }

    public static String getSetting(String key) {
        return TestSuiteHelper.getMediationKey(key);
    }

    /**
     * Resolves the key against the context held by AppContextHolder; use getStringFromContext when
     * a specific Context is at hand.
     */
    public static String getString(String key) {
        return getStringFromContext(getContext(), key);
    }

    public static String getStringFromContext(Context context, String key) {
        return TestSuiteHelper.getAppKey(context, key);
    }

    public static String getVersion() {
        return TestSuiteHelper.getLayerConfig();
    }

    public static void init() {
        TestSuiteHelper.loadMediationKeys();
    }

    public static boolean isEnabled() {
        return ConsentStore.isEnabled();
    }

    public static void recordSetting(String key) {
        TestSuiteHelper.setLayerConfig(key);
    }

    public static void removeSetting(String key) {
        TestSuiteHelper.saveConfig(key);
    }

    public static boolean hasSetting(String key) {
        return TestSuiteHelper.hasMediationKey(key);
    }
}
