package app.ext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad stats waiting to go out with the next ad request.
 */
public final class AdStatsCollector {

    private static final List<JSONObject> PENDING = new ArrayList<>();

    private AdStatsCollector() {
    }

    public static synchronized void add(JSONObject stat) {
        PENDING.add(stat);
    }

    /** The pending stats; keep=false empties the list. */
    public static synchronized JSONArray collect(boolean keep) {
        JSONArray array = new JSONArray(PENDING);
        if (!keep) {
            PENDING.clear();
        }
        return array;
    }
}
