/*
 * Keeps cloud config values as strings in an AppStorage named "san_sdk_cloud_config", and hands
 * them back as strings, longs, ints or booleans by parsing. Every typed read goes through
 * getString, so the typed getters can only read values written by putString.
 */
package app.init;

import app.util2.AppStorage;

import ads4.PreferenceStore;

import android.content.Context;
import android.text.TextUtils;

public class CloudConfigStore implements PreferenceStore {
    /**
     * Builds a new AppStorage on every call rather than keeping one, so each read or write opens
     * the same named storage again.
     */
    private AppStorage getPrefs(Context context) {
        return new AppStorage(context, "san_sdk_cloud_config");
    }

    /**
     * Values are stored as strings (putString), so numbers and flags are parsed from them; a
     * missing or unparsable value gives the default.
     */
    @Override
    public long getLong(Context context, String key, long dftValue) {
        try {
            return Long.parseLong(getPrefs(context).getString(key, String.valueOf(dftValue)));
        } catch (NumberFormatException e) {
            return dftValue;
        }
    }

    @Override
    public String getString(Context context, String key, String dftValue) {
        return getPrefs(context).getString(key, dftValue);
    }

    @Override
    public boolean getBoolean(Context context, String key, boolean dftValue) {
        // A missing or empty value gives the default. Any other text is true only if it equals
        // "true" in any letter case, so "yes" or "1" read as false.
        String value = getPrefs(context).getString(key, null);
        return TextUtils.isEmpty(value) ? dftValue : Boolean.parseBoolean(value);
    }

    @Override
    public int getInt(Context context, String key, int dftValue) {
        // Any string Integer.parseInt rejects falls back to the default. For example, "abc" or
        // "3000000000", which is above the int range, both return dftValue.
        try {
            return Integer.parseInt(getPrefs(context).getString(key, String.valueOf(dftValue)));
        } catch (NumberFormatException e) {
            return dftValue;
        }
    }

    @Override
    public void putString(Context context, String key, String value) {
        getPrefs(context).putString(key, value);
    }

    @Override
    public boolean contains(Context context, String key) {
        // A key that holds an empty string counts as absent, the same as a key that was never
        // written.
        String value = getPrefs(context).getString(key);
        return !TextUtils.isEmpty(value);
    }
}
