/*
 * Static helpers for ad URLs and video sources. Tracking URLs get the placement, loader and view
 * id filled in. The pick methods choose the lowest or highest resolution source by the number
 * before the "p" in its resolution string, skipping null, empty and "AUTO" entries.
 */
package app.ads.force;

import ad.request.AdData;
import ad.request.AdSourceConfig;

import network.UrlUtils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AdSourceUtils {

    public static int parseTrailingId(String resolution) {
        if ("AUTO".equals(resolution)) {
            return 0;
        }
        // For example, "1080p/60" splits into "1080" and "/60", then "/60" into "" and "60",
        // giving 60. "720p" has no part after "p", so parsing "" fails and 0 is returned.
        String[] parts = resolution.split("p");
        String finalSegment = parts.length > 1 ? parts[1] : "";
        String[] segs = finalSegment.split("/");
        int id = 0;
        try {
            id = Integer.parseInt(segs[segs.length - 1]);
        } catch (Exception e) {
        }
        return id;
    }

    public static String buildUrl(String url, AdData adData) {
        url = UrlUtils.fillUrl(url, adData.getPlacementId(), adData.getLoaderClassName());
        return url;
    }

    public static List<String> buildUrls(List<String> urls, AdData adData) {
        // Null or empty input is returned as is; otherwise a new list holds the filled URLs in the
        // same order.
        if (adData == null || urls == null || urls.isEmpty()) return urls;
        List<String> finalUrls = new ArrayList<>();
        for (String url : urls) {
            url = UrlUtils.fillUrl(url, adData.getPlacementId(), adData.getLoaderClassName());
            url = UrlUtils.replace(url, "__VIEWID__", adData.getViewId());
            finalUrls.add(url);
        }
        return finalUrls;
    }

    public static AdSourceConfig.Source pickLowest(List<AdSourceConfig.Source> sources) {
        int minRes = Integer.MAX_VALUE;
        AdSourceConfig.Source source = null;
        if (sources != null && sources.size() > 0) {
            for (AdSourceConfig.Source item : sources) {
                if (item == null || TextUtils.isEmpty(item.getResolution()) || item.getResolution().equals("AUTO")) {
                    continue;
                }
                int res = parseHeight(item.getResolution());
                // Because of <=, the last of several sources at the same lowest height wins. A
                // null, empty or all-skipped list returns null.
                if (res <= minRes) {
                    minRes = res;
                    source = item;
                }
            }
        }
        return source;
    }

    private static int parseHeight(String resolution) {
        int height = 0;
        if ("AUTO".equals(resolution)) {
            return 0;
        }
        String[] sizes = resolution.split("p");
        // Takes the digits before the first "p", so "480p" gives 480. A string that does not start
        // with a number throws NumberFormatException out of both pick methods.
        height = Integer.parseInt(sizes[0]);
        return height;
    }

    public static AdSourceConfig.Source pickHighest(List<AdSourceConfig.Source> sources) {
        int maxRes = 0;
        AdSourceConfig.Source source = null;
        if (sources != null && sources.size() > 0) {
            for (AdSourceConfig.Source item : sources) {
                if (item == null || TextUtils.isEmpty(item.getResolution()) || item.getResolution().equals("AUTO")) {
                    continue;
                }
                int res = parseHeight(item.getResolution());
                // maxRes starts at 0 and the test is >=, so a source of height 0 can still be
                // picked, and ties go to the later source.
                if (res >= maxRes) {
                    maxRes = res;
                    source = item;
                }
            }
        }
        return source;
    }

}
