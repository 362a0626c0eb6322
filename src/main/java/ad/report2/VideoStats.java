/*
 * Reports video ad outcomes as analytics events: the overall play result, play-process steps and
 * media load results. Each reporter builds an insertion-ordered map and sends it through the
 * private sendStatsEvent, which uses the application context and logs under "Stats.Common". Every
 * reporter catches its own exceptions and only logs them, so a failed report never reaches the
 * caller. statsVideoAd instead hands its arguments straight to VideoAdStats.
 */
package ad.report2;

import app.util2.AppContextHolder;

import logging.LogUtil;

import melnenia.StatsHelper;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class VideoStats {

    //用于视频结果的上报
    public static void statsVideoResult(String unionID, String unique_id, long duration,
                                        long playPosition, long currentPosition, int height,
                                        int width) {
        try {
            HashMap<String, String> Info = new LinkedHashMap<>();
            Info.put("pid", unionID);
            Info.put("", unique_id);
            Info.put("total_duration", String.valueOf(duration));
            Info.put("started_duration", String.valueOf(playPosition));
            Info.put("played_duration", String.valueOf(currentPosition));
            // Gives the length played since the start position: a start of 3000 and a current
            // position of 8000 give 5000, and abs keeps the value positive if playback moved back
            // before the start.
            Info.put("playing_duration", String.valueOf(Math.abs(currentPosition - playPosition)));
            Info.put("height", String.valueOf(height));
            Info.put("width", String.valueOf(width));

            sendStatsEvent(AppContextHolder.getContext(), "Mads_VideoResult", Info);
        } catch (Exception e) {
            LogUtil.logWarn("Stats.Common", "statsVideoResult error : " + e.getMessage());
        }
    }

    public static void statsVideoAd(String portal, String id, String adType,
                                    String src, long playPosition, String stats, String event_id) {
        // Delegates the arguments unchanged; no map is built here.
        VideoAdStats.statsVideoAd(portal, id, adType, src, playPosition, stats, event_id);
    }

    //用于视频播放过程中的各种结果的上报
    public static void statsVideoPlayProcess(String portal, String id, String pid, String placementId,
                                             String creativeId, String playPosition, String duration, int replayNum) {
        // Positions and duration arrive as strings and are passed through as given; only replayNum
        // is converted.
        try {
            HashMap<String, String> Info = new LinkedHashMap<>();
            Info.put("", portal);
            Info.put("", id);
            Info.put("pid", pid);
            Info.put("placement_id", placementId);
            Info.put("creativeid", creativeId);
            Info.put("playposition", playPosition);
            Info.put("duration", duration);
            Info.put("replaynum", "" + replayNum);

            sendStatsEvent(AppContextHolder.getContext(), "Mads_VideoPlayProcess", Info);
        } catch (Exception e) {
            LogUtil.logWarn("Stats.Common", "statsVideoPlayProcess error : " + e.getMessage());
        }
    }

    public static void statsVideoLoadResult(String pid, String duration, String creativeId,
                                            String url, String result, long loadTime) {
        try {
            HashMap<String, String> Info = new LinkedHashMap<>();
            Info.put("pid", pid);
            Info.put("", duration);
            Info.put("creativeid", creativeId);
            Info.put("url", url);
            // Load time is sent as a raw number, with no range bucketing, unlike the init timing
            // in AdEventHub.
            Info.put("load_time", String.valueOf(loadTime));
            Info.put("result", result);

            sendStatsEvent(AppContextHolder.getContext(), "Mads_VideoLoadResult", Info);
        } catch (Exception e) {
            LogUtil.logWarn("Stats.Common", "statsVideoLoadResult error : " + e.getMessage());
        }

    }

    /**
     * 用于统计事件的发送
     */
    private static void sendStatsEvent(Context ctx, String eventName, HashMap<String, String> params) {
        // Forwards the event first, then logs the map at debug level.
        StatsHelper.onEvent(ctx, eventName, params);
        LogUtil.logDebug("Stats.Common", "#onEvent[" + eventName + "]  Info = " + params.toString());
    }

}
