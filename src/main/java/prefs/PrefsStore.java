package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Counters of the ad controllers, kept in one preferences file. */
public final class PrefsStore {
    private static final String FILE = "ad_counts";

    private PrefsStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
