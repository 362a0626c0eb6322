package analytics2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the analytics reporter (uid, token, upload base URL, pause time). A value stored
 * under the same key with another type reads as the default.
 */
public class AppUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_analytics", Context.MODE_PRIVATE);
    }

    public static long getLong4(Context context, String key, long def) {
        if (context == null) {
            return def;
        }
        try {
            return prefs(context).getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putLong4(Context context, String key, long value) {
        if (context != null) {
            prefs(context).edit().putLong(key, value).commit();
        }
    }

    public static String getString4(Context context, String key, String def) {
        if (context == null) {
            return def;
        }
        try {
            return prefs(context).getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putString4(Context context, String key, String value) {
        if (context != null) {
            prefs(context).edit().putString(key, value).commit();
        }
    }

    /** Now, in seconds. */
    public static int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000L);
    }
}
