package analytics;

import app.util2.AppContextHolder;
import melnenia.StatsHelper;

import java.util.HashMap;

/**
 * Sends the result of one ad request as the stats event "AD_RequestResult".
 */
public final class AnalyticsReporter {

    private AnalyticsReporter() {
    }

    public static void report(String requestId, String result, String errorMessage, String extra, String adUnits,
                              String keys, int code, String detail, long duration, String loadMode) {
        HashMap<String, String> info = new HashMap<>();
        info.put("rid", requestId);
        info.put("result", result);
        info.put("error_msg", errorMessage);
        info.put("extra", extra);
        info.put("ad_units", adUnits);
        info.put("keys", keys);
        info.put("code", String.valueOf(code));
        info.put("detail", detail);
        info.put("duration", String.valueOf(duration));
        info.put("load_mode", loadMode);
        StatsHelper.onEvent(AppContextHolder.getContext(), "AD_RequestResult", info);
    }
}
