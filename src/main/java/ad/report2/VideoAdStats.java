package ad.report2;

import app.util2.AppContextHolder;

import logging.LogUtil;

import melnenia.StatsHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Reports one step of a video ad (its ids, the step, how far it got, its outcome and the kind of
 * event) as Mads_VideoAd.
 */
public class VideoAdStats {

    public static void statsVideoAd(String portal, String id, String adType, String src, long playPosition,
                                    String stats, String eventId) {
        try {
            HashMap<String, String> info = new LinkedHashMap<>();
            info.put("portal", portal);
            info.put("id", id);
            info.put("ad_type", adType);
            info.put("src", src);
            info.put("play_position", String.valueOf(playPosition));
            info.put("stats", stats);
            info.put("event_id", eventId);
            StatsHelper.onEvent(AppContextHolder.getContext(), "Mads_VideoAd", info);
            LogUtil.logDebug("Stats.Common", "#onEvent[Mads_VideoAd]  Info = " + info);
        } catch (Exception e) {
            LogUtil.logWarn("Stats.Common", "statsVideoAd error : " + e.getMessage());
        }
    }
}
