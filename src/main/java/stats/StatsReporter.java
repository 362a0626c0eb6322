package stats;

import app.util2.AppContextHolder;
import melnenia.StatsHelper;

import java.util.HashMap;

/**
 * Stats of the offline network guide: which button (1 retry, 2 close) was used on which ad.
 */
public final class StatsReporter {

    private StatsReporter() {
    }

    public static void report(String source, String placementId, String adId, String bid, int action, int count) {
        HashMap<String, String> info = new HashMap<>();
        info.put("source", source);
        info.put("placement_id", placementId);
        info.put("ad_id", adId);
        info.put("bid", bid);
        info.put("action", String.valueOf(action));
        info.put("count", String.valueOf(count));
        StatsHelper.onEvent(AppContextHolder.getContext(), "AD_OfflineGuide", info);
    }
}
