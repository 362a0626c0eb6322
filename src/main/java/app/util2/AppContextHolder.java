package app.util2;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the application context for the ad code, with a small bag of values handed from one
 * screen to the next (the ad of a landing page, the user agent, offline-guide extras).
 */
public class AppContextHolder {

    private static Context context;

    private static final Map<String, Object> EXTRAS = new ConcurrentHashMap<>();

    public static void init(Context ctx) {
        setContext(ctx);
    }

    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static void putExtra(String key, Object value) {
        if (value == null) {
            EXTRAS.remove(key);
        } else {
            EXTRAS.put(key, value);
        }
    }

    public static Object getExtra(String key) {
        return EXTRAS.get(key);
    }

    public static void putString(String key, String value) {
        putExtra(key, value);
    }

    public static void setPortalAd(String key, Object ad) {
        putExtra(key, ad);
    }

}
