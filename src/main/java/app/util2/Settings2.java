/*
 * Static facade over a replaceable PreferenceStore, where each getter and putter forwards to the
 * store set through setProvider. Until a store is set, getProvider installs a NoOpSettings that
 * returns every default, ignores writes and reports no keys. As a result, reads made before setup
 * yield their defaults and writes made then are lost.
 */
package app.util2;

import android.content.Context;

import ads4.PreferenceStore;

public class Settings2 {

    /**
     * volatile, so that a store set on one thread is seen by readers on other threads.
     */
    private volatile static PreferenceStore provider;

    public static String getString(Context context, String key) {
        // The default is the empty string, so a missing key and a stored empty value return the
        // same result.
        return getStringWithDefault(context, key, "");
    }

    public static void setProvider(PreferenceStore pref) {
        provider = pref;
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getProvider().getLong(context, key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getProvider().getBoolean(context, key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getProvider().getInt(context, key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        getProvider().putString(context, key, value);
    }

    public static String getStringWithDefault(Context context, String key, String defaultValue) {
        return getProvider().getString(context, key, defaultValue);
    }

    public static PreferenceStore getProvider() {
        // This lazy fallback stays in place until setProvider replaces it.
        if (provider == null) {
            provider = new NoOpSettings();
        }
        return provider;
    }

    public static boolean containsKey(Context context, String key) {
        return getProvider().contains(context, key);
    }

    static class NoOpSettings implements PreferenceStore {

        /**
         * Private, so only the enclosing Settings2 can create one.
         */
        private NoOpSettings() {
        }

        @Override
        public long getLong(Context context, String key, long defaultValue) {
            return defaultValue;
        }

        @Override
        public String getString(Context context, String key, String defaultValue) {
            return defaultValue;
        }

        @Override
        public boolean getBoolean(Context context, String key, boolean defaultValue) {
            return defaultValue;
        }

        @Override
        public int getInt(Context context, String key, int defaultValue) {
            return defaultValue;
        }

        @Override
        public void putString(Context context, String key, String value) {
        }

        @Override
        public boolean contains(Context context, String key) {
            // Always false, which matches getters that hand back the caller's default.
            return false;
        }

    }
}
