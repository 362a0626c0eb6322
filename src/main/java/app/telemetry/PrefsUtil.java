/*
 * Static helpers around one lazily opened private SharedPreferences file named after the package,
 * plus package and manifest lookups. Every typed getter returns the caller's default when the
 * context is null, and every putter then does nothing. Writes use commit, so each one is
 * synchronous and blocks the calling thread. The preferences instance is cached on first use and
 * reused for any later context.
 */
package app.telemetry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import strings.StringDecoder;

/**
 * Silences the lint check that prefers apply over commit.
 */
@SuppressLint("ApplySharedPref")
public class PrefsUtil {


    /**
     * Filled by getSharedPreferences on first use and kept for the life of the process.
     */
    private static SharedPreferences prefs;

    public static boolean isDebuggable(Context context) {
        // True when the manifest marks the app debuggable, tested through the FLAG_DEBUGGABLE bit
        // of the application flags.
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    public static PackageInfo getPackageInfo(Context context){
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info;
    }

    public static int getVersionCode(Context context){
        // On API 28 and above the long version code is converted through a string; a value above
        // Integer.MAX_VALUE, such as 2147483648, makes parseInt throw NumberFormatException.
        int versionCode = Build.VERSION.SDK_INT >= 28 ? Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode())) : Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
        return versionCode;
    }

    public static float getFloat5(Context context, String key, float def) {
        return ( context == null ) ? def : getSharedPreferences(context).getFloat(key, def);
    }

    public static void putFloat5(Context context, String key, float value) {
        if ( context == null )
            return;

        getSharedPreferences(context).edit().putFloat(key, value).commit();
    }

    public static long getLong5(Context context, String key, long def) {
        return ( context == null ) ? def : getSharedPreferences(context).getLong(key, def);
    }
    public static void putLong5(Context context, String key, long value) {
        if ( context == null )
            return;

        getSharedPreferences(context).edit().putLong(key, value).commit();
    }


    public static int getInt5(Context context, String key, int def) {
        return ( context == null ) ? def : getSharedPreferences(context).getInt(key, def);
    }

    public static void putString5(Context context, final String key, String value) {
        if ( context == null )
            return;

        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * Synchronized so concurrent first calls open the file only once; the first caller's context
     * fixes the name, which is the package name plus a fixed suffix.
     */
    private static synchronized SharedPreferences getSharedPreferences(Context context) {

        if(prefs == null) {
            prefs = context.getSharedPreferences(
                    context.getPackageName() + StringDecoder.decode(new byte[]{}, ""), Context.MODE_PRIVATE);
        }

        return prefs;
    }

    public static String getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Returns null when the key is absent; any failure, including a manifest with no
            // meta-data where metaData is null, is printed and yields an empty string.
            return ai.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static Boolean getBoolean5(Context context, String key, Boolean def) {
        // def is a boxed Boolean: with a null context it is returned as is, otherwise it is
        // unboxed, so a null default then throws NullPointerException.
        return ( context == null ) ? def : getSharedPreferences(context).getBoolean(key, def);
    }

    public static void putBoolean5(Context context, final String key, boolean value) {
        if ( context == null )
            return;

        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static String getString5(Context context, String key, String def) {
        return ( context == null ) ? def : getSharedPreferences(context).getString(key, def);
    }

    public static void putInt5(Context context, final String key, int value) {
        if ( context == null )
            return;

        getSharedPreferences(context).edit().putInt(key, value).commit();
    }
}
