package ads.cache;

import ad.request.AdData;
import app.ads3.AdState;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Track URLs that could not be sent yet ("offline_urls"), kept per ad until they are sent.
 */
class TrackUrlDao {

    private static final String T = DatabaseSchema.TRACK_URL_TABLE;

    boolean insert(AdData ad, List<String> urls, SQLiteDatabase db) {
        for (String url : urls) {
            ContentValues v = new ContentValues();
            v.put("ad_id", ad.getAdId());
            v.put("pos_id", ad.getPosId());
            v.put("bid", ad.getBid());
            v.put("cid", ad.getCid());
            v.put("url", url);
            v.put("ad_type", String.valueOf(ad.getAdType()));
            v.put("create_time", System.currentTimeMillis());
            if (db.insert(T, null, v) == -1) {
                return false;
            }
        }
        return true;
    }

    /** The stored URLs of the given ad type, one AdState per ad. */
    List<AdState> listValid(SQLiteDatabase db, String adType) {
        Map<String, AdState> byAd = new LinkedHashMap<>();
        try (Cursor c = db.query(T, new String[]{"ad_id", "url", "retry_count"}, "ad_type = ?", new String[]{adType},
                null, null, "id ASC")) {
            while (c.moveToNext()) {
                String adId = c.getString(0);
                AdState state = byAd.get(adId);
                if (state == null) {
                    state = new AdState();
                    state.setAdId(adId);
                    state.setPendingItems(new ArrayList<>());
                    state.setRetryCount(c.getInt(2));
                    byAd.put(adId, state);
                }
                state.getPendingItems().add(c.getString(1));
            }
        }
        return new ArrayList<>(byAd.values());
    }

    /**
     * The stored URLs tried fewer than retryLimit times, one AdState (its row id) per URL; each
     * listed URL counts one more try.
     */
    List<AdState> listRetry(SQLiteDatabase db, int retryLimit) {
        List<AdState> list = new ArrayList<>();
        try (Cursor c = db.query(T, new String[]{"id", "ad_id", "pos_id", "url", "retry_count"}, "retry_count < ?",
                new String[]{String.valueOf(retryLimit)}, null, null, "id ASC")) {
            while (c.moveToNext()) {
                AdState state = new AdState();
                state.setId(c.getInt(0));
                state.setAdId(c.getString(1));
                state.setPosId(c.getString(2));
                List<String> urls = new ArrayList<>();
                urls.add(c.getString(3));
                state.setPendingItems(urls);
                state.setRetryCount(c.getInt(4));
                list.add(state);
            }
        }
        for (AdState state : list) {
            db.execSQL("UPDATE " + T + " SET retry_count = retry_count + 1 WHERE id = ?", new Object[]{state.getId()});
        }
        return list;
    }

    void deleteById(Integer id, SQLiteDatabase db) {
        db.delete(T, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Removes the URLs given by URL or by the cid of their ad. */
    void deleteTrackUrl(String urlOrCid, SQLiteDatabase db) {
        db.delete(T, "url = ? OR cid = ?", new String[]{urlOrCid, urlOrCid});
    }

    void deleteOfflineUrl(String url, SQLiteDatabase db) {
        db.delete(T, "url = ?", new String[]{url});
    }
}
