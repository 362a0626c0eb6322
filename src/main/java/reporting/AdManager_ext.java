package reporting;

import org.json.JSONArray;

/**
 * The lists that ads8.AdManager2 takes from the server's ad config and hands on (keys and names are hidden).
 * What reads them is not in the tree, so nothing is done with them here.
 */
public class AdManager_ext {

    /** From the init config, next to the rewarded units. */
    public static void sendSessionData(JSONArray list) {
    }

    /** The reward config's list. */
    public static void trackEvents(JSONArray list) {
    }

    /** From the banner config, next to the interstitial units. */
    public static void sendUserProperties(JSONArray list) {
    }

    /** The offer config's list. */
    public static void reportPurchases(JSONArray list) {
    }
}
