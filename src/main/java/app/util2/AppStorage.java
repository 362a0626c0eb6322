package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * A named SharedPreferences file of the SDK ("san_sdk" unless another name is given).
 */
public class AppStorage {

    private static final String DEFAULT_NAME = "san_sdk";

    private final SharedPreferences prefs;

    public AppStorage(Context context) {
        this(context, DEFAULT_NAME);
    }

    public AppStorage(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        try {
            return prefs.getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    /** The string under the key, null when none is saved. */
    public String getStringValue(String key) {
        return getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void saveValue(String key, String value) {
        putString(key, value);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** A number saved as a string (see saveValue); 0 when absent or not a number. */
    public long getLongValue(String key) {
        try {
            return Long.parseLong(getString(key, "0"));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
