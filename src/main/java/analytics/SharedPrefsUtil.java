/*
 * Static helpers that read and write one shared preferences file and add values to JSONObjects
 * without throwing. Every preference getter returns its default, and every setter does nothing,
 * when the context is null. Setters write with commit, which blocks the calling thread until the
 * disk write ends. The preferences instance is opened on first use and cached for the process, so
 * the first non-null context decides which file is used.
 */
package analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import strings.StringDecoder;

/**
 * Suppresses lint's advice to use apply instead of commit, which every setter here calls.
 */
@SuppressLint("ApplySharedPref")
public class SharedPrefsUtil {

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags; a non-zero result means debuggable.
     * Unlike the preference helpers, a null context throws here.
     */
    public static boolean isDebuggable(Context context){
        return ( 0 != ( context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) ) ;
    }

    /**
     * Example: with nothing stored under key, getFloat3(ctx, key, 1.5f) returns 1.5f. A value of
     * another type stored under the same key makes getFloat throw ClassCastException, which none
     * of these getters catch.
     */
    public static float getFloat3(Context context, String key, float defaultVal){
        if (context == null){
            return defaultVal;
        }

        return getSharedPreferences(context).getFloat(key,defaultVal);
    }

    public static void putFloat3(Context context, String key, float newVal){
        if (context == null){
            return;
        }
        // The boolean result of commit is discarded, so a failed write goes unnoticed by callers.
        getSharedPreferences(context).edit().putFloat(key, newVal).commit();
    }

    public static void putJsonObject(JSONObject jsonObject, String key, Object value){
        try {
            // Only a NaN Double is filtered here; a NaN Float or an infinite number still reaches
            // put, which throws, and the catch below prints the exception.
            if (value instanceof Double &&  ((Double.isNaN((Double) value)))){
                return; // JSONObject rejects NaN values
            }
            jsonObject.put(key, value);
        }
        catch (Exception e){e.printStackTrace();}
    }

    public static void putLong3(Context context, String key, long newVal){
        if (context == null){
            return;
        }
        getSharedPreferences(context).edit().putLong(key,newVal).commit();
    }

    public static int getInt3(Context context, String key, int defaultVal){
        if (context == null){
            return defaultVal;
        }

        return getSharedPreferences(context).getInt(key, defaultVal);
    }

    public static void putInt3(Context context, String key, int newVal){
        if (context == null){
            return;
        }
        getSharedPreferences(context).edit().putInt(key,newVal).commit();
    }

    /**
     * Cached for the process lifetime; only getSharedPreferences assigns it, while holding the
     * class lock.
     */
    private static SharedPreferences prefs ;
    private static synchronized SharedPreferences getSharedPreferences(Context context) {
        // Once the cache is set, the context argument of later calls is ignored.
        if ( prefs != null ) return prefs ;
        // The file name is the package name plus a decoded suffix, opened in MODE_PRIVATE.
        prefs = context.getSharedPreferences(context.getPackageName()+StringDecoder.decode(new byte[]{},""), Context.MODE_PRIVATE);
        return prefs ;
    }

    /**
     * The boxed default is unboxed for getBoolean, so a null defaultValue throws
     * NullPointerException whenever the context is non-null.
     */
    public static Boolean getBoolean3(Context context, String key, Boolean defaultValue){

        if (context == null){
            return defaultValue ;
        }
        return  getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean3(Context context, String key, boolean newVal){
        if (context == null){
            return;
        }
        getSharedPreferences(context).edit().putBoolean(key,newVal).commit();
    }

    public static String getString3(Context context, String key, String defaultVal){
        if (context == null){
            return defaultVal;
        }

        return getSharedPreferences(context).getString(key, defaultVal);
    }

    public static void putString3(Context context, String key, String newVal){
        if (context == null){
            return;
        }
        getSharedPreferences(context).edit().putString(key,newVal).commit();
    }

    public static void putJsonBoolean(JSONObject jsonObject, String key, boolean newVal){
        try {
            jsonObject.put(key, newVal);
        }
        catch (Exception e){e.printStackTrace();}
    }

    public static void putJsonLong(JSONObject jsonObject, String key, long newVal){
        try {
            jsonObject.put(key, newVal);
        }
        catch (Exception e){e.printStackTrace();}
    }

    public static long getLong3(Context context, String key, long defaultVal){
        if (context == null){
            return defaultVal;
        }

        return getSharedPreferences(context).getLong(key, defaultVal);
    }

    /**
     * A null newVal makes JSONObject.put remove key rather than store a null.
     */
    public static void putJsonString(JSONObject jsonObject, String key, String newVal){
        try {
            jsonObject.put(key, newVal);
        }
        catch (Exception e){e.printStackTrace();}
    }

    public static void putJsonInt(JSONObject jsonObject, String key, int newVal){
        try {
            jsonObject.put(key, newVal);
        }
        catch (Exception e){e.printStackTrace();}
    }

    /**
     * A NaN or infinite newVal makes put throw; the exception is printed and the key stays unset.
     */
    public static void putJsonDouble(JSONObject jsonObject, String key, double newVal){
        try {
            jsonObject.put(key, newVal);
        }
        catch (Exception e){e.printStackTrace();}
    }
}
