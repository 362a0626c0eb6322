/*
 * Gathers the identity of every network named "adcolony" in a JSON config into one comma-separated
 * string, saved under "adcolony_ad_ids". getAdColonyIds serves that string from a static cache,
 * reloading it from AppStorage while the cache is empty.
 */
package ads3;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppContextHolder;
import app.util2.AppStorage;

import logging.LogUtil;

public class AdColonyIdStore {
    /**
     * Filled lazily by getAdColonyIds, and saveAdColonyIds writes only to storage, so once this
     * holds a non-empty value, later saves are not seen here.
     */
    private static String adColonyIds = "";

    public static String getAdColonyIds() {
        if (TextUtils.isEmpty(adColonyIds)) {
            adColonyIds = new AppStorage(AppContextHolder.getContext()).getString("adcolony_ad_ids");
        }
        return adColonyIds;
    }

    public static void saveAdColonyIds(Context context, JSONObject config) {
        String ids = "";
        try {
            JSONArray layers = config.optJSONArray("layer_config");
            // Without layer_config nothing is saved, whereas a JSONException below still saves
            // whatever was gathered so far.
            if (layers == null) {
                return;
            }
            for (int i = 0; i < layers.length(); i++) {
                JSONArray networks = layers.getJSONObject(i).optJSONArray("network_config");
                if (networks == null) {
                    // layers without a network list are skipped
                    continue;
                }
                for (int j = 0; j < networks.length(); j++) {
                    JSONObject network = networks.getJSONObject(j);
                    if (TextUtils.equals("adcolony", network.optString("name"))) {
                        // A comma goes before every item but the first, so identities "a" then "b"
                        // give "a,b".
                        ids = ids.concat(TextUtils.isEmpty(ids) ? network.optString("identity") : "," + network.optString("identity"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.logDebug("AdColonyZoneIdsHelper", "#saveAllAdColonyIds:" + ids);
        new AppStorage(context).putString("adcolony_ad_ids", ids);
    }
}
