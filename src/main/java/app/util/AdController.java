package app.util;

import android.content.Context;

import app.telemetry.PrefsUtil;

/** Typed preference values (the play-time tracker's counters), kept through PrefsUtil. */
public class AdController {

    public static int loadInt(Context context, String key, int def) {
        return PrefsUtil.getInt5(context, key, def);
    }

    public static float loadFloat(Context context, String key, float def) {
        return PrefsUtil.getFloat5(context, key, def);
    }

    public static void saveFloat(Context context, String key, float value) {
        PrefsUtil.putFloat5(context, key, value);
    }

    public static boolean loadBoolean(Context context, String key, boolean def) {
        return PrefsUtil.getBoolean5(context, key, def);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        PrefsUtil.putBoolean5(context, key, value);
    }

    public static long loadLong(Context context, String key, long def) {
        return PrefsUtil.getLong5(context, key, def);
    }

    public static void saveLong(Context context, String key, long value) {
        PrefsUtil.putLong5(context, key, value);
    }
}
