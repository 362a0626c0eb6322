/*
 * Static holder for the Application instance, a whitelist set and the latest attribution parameter
 * map, so other classes can reach them without a passed context. setContext has to run before any
 * reader, because the field starts null and getContext returns null until then.
 */
package analytics;

import android.app.Application;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import strings.StringDecoder;

/**
 * class used to access application context in static way
 */

public class AppContextHolder {

    private static Set<String> whitelist = new HashSet<>();

    private static Map<String, String> attributionParams = new HashMap<>();

    private static Application CONTEXT;

    public static void setContext(Application context) {
        CONTEXT = context;
    }

    public static Application getContext() {
        return CONTEXT;
    }

    /**
     * Returns the live set, so callers change the shared whitelist directly.
     */
    public static Set<String> getWhitelist() {
        return whitelist;
    }

    /**
     * A null map is ignored and the previous map kept. The map is held by reference, and a
     * non-empty one bumps the SessionTracker count, whose first increment tracks a one-time event.
     */
    public static void setAttributionParams(Map<String, String> params) {
        if (params != null){
            attributionParams = params;
            if (!attributionParams.isEmpty()) {
                SessionTracker.getInstance().incrementSession();
            }
        }
    }

    /**
     * Throws NullPointerException when original is null.
     */
    public static String removeMarker(String original) {
        return original.replace(StringDecoder.decode(new byte[]{},""),"");
    }

    public static Map<String, String> getAttributionParams() {
        return attributionParams;
    }

}
