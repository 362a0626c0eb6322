package app.ads.force;

import ad.request.AdData;
import ad.request.AdQueue;
import ad.request.RequestSource;

import ads.cache.MadsDatabase;

import ads3.TaskExecutor;

import logging.LogUtil;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores the ads of an ad-server answer in MadsDatabase: each placement's ads ("placements"[i]
 * "ads") as rows under its "pos_id" and as its play queue; ads the server names as gone
 * ("unexist_ads") are dropped, and displayable ads get their creatives cached.
 */
public class AdReporter {

    private static final String TAG = "MadsDataHelper";

    /** Gets the ids of the ads stored from one answer. */
    public interface ReportCallback {
        void onResult(List<String> adIds);
    }

    public static void report(JSONObject json, RequestSource source, String rid) {
        report(null, json, source, rid, false, null);
    }

    /**
     * @param posIds the placements asked for; null takes every placement of the answer
     * @param keepOthers true keeps the stored ads of each placement that the answer does not repeat
     */
    public static void report(List posIds, JSONObject json, RequestSource source, String rid, boolean keepOthers,
                              ReportCallback callback) {
        List<String> stored = new ArrayList<>();
        JSONArray placements = json == null ? null : json.optJSONArray("placements");
        List<Pair<AdData, String>> pairs = new ArrayList<>();
        List<AdQueue> queues = new ArrayList<>();
        for (int i = 0; placements != null && i < placements.length(); i++) {
            JSONObject placement = placements.optJSONObject(i);
            String posId = placement == null ? "" : placement.optString("pos_id");
            if (TextUtils.isEmpty(posId) || posIds != null && !posIds.contains(posId)) {
                continue;
            }
            JSONArray ads = placement.optJSONArray("ads");
            List<AdQueue.Entry> entries = new ArrayList<>();
            List<String> adIds = new ArrayList<>();
            for (int n = 0; ads != null && n < ads.length(); n++) {
                JSONObject adJson = ads.optJSONObject(n);
                if (adJson == null) {
                    continue;
                }
                AdData ad = new AdData(adJson);
                if (!ad.hasAd()) {
                    continue;
                }
                ad.setPlacementId(posId);
                ad.setRequestId(rid);
                ad.setSourceTag(source.name());
                pairs.add(new Pair<>(ad, posId));
                entries.add(new AdQueue.Entry(ad.getAdId(), ad.getBid()));
                adIds.add(ad.getAdId());
            }
            if (!keepOthers) {
                List<String> old = new ArrayList<>();
                for (AdData ad : MadsDatabase.getInstance().listNativeAds(posId)) {
                    if (!adIds.contains(ad.getAdId())) {
                        old.add(ad.getAdId());
                    }
                }
                MadsDatabase.getInstance().removeAdsByPosId(old, posId);
            }
            if (!entries.isEmpty()) {
                queues.add(new AdQueue(posId, entries, 0));
            }
            stored.addAll(adIds);
        }
        MadsDatabase.getInstance().insertMadsAdPairs(pairs);
        MadsDatabase.getInstance().insertNativeAds(queues);
        JSONArray gone = json == null ? null : json.optJSONArray("unexist_ads");
        if (gone != null && gone.length() > 0) {
            TaskExecutor.getInstance().submit(new UnexistAdsTask("unexist_ads", gone));
        }
        if (!pairs.isEmpty()) {
            TaskExecutor.getInstance().submit(new AdDisplayTask(pairs));
        }
        LogUtil.logDebug(TAG, "#report " + source + " rid=" + rid + " stored " + stored);
        if (callback != null) {
            callback.onResult(stored);
        }
    }

    /** After a show: the placement's play queue starts again from the ads of its next answer. */
    public static void setErrorMessage(AdData adData) {
        if (adData != null) {
            TaskExecutor.getInstance().submit(new AdReportTask(adData));
        }
    }

    /** The creative type reported in show stats: "video", "image", "web" or "native". */
    public static String getCreativeType(AdData ad) {
        if (ad == null) {
            return "";
        }
        if (ad.getVideoData() != null || !TextUtils.isEmpty(ad.getVastUrl())) {
            return "video";
        }
        if (ad.getCreativeData() != null && !TextUtils.isEmpty(ad.getCreativeData().getJsTag())) {
            return "web";
        }
        if (ad.getCreativeData() != null && !TextUtils.isEmpty(ad.getCreativeData().getImageUrl())) {
            return "image";
        }
        return "native";
    }
}
