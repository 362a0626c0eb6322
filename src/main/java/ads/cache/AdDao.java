package ads.cache;

import ad.request.AdData;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The "mads_ad" rows: one per ad and placement, the ad's JSON in "data" and the show/click
 * counters beside it. Read rows come back as AdData marked as from the database, with the
 * counters of the row.
 */
class AdDao {

    private static final String T = DatabaseSchema.AD_TABLE;

    List<AdData> listByPosId(String posId, SQLiteDatabase db) {
        return query(db, "pos_id = ?", new String[]{posId});
    }

    List<AdData> listAll(SQLiteDatabase db) {
        return query(db, null, null);
    }

    List<AdData> listCompleted(SQLiteDatabase db) {
        return query(db, "completed = 1", null);
    }

    /** The placements that hold any of the ads stored under posId. */
    List<String> listRelevantPosIds(SQLiteDatabase db, String posId) {
        List<String> list = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT DISTINCT pos_id FROM " + T + " WHERE ad_id IN (SELECT ad_id FROM " + T
                + " WHERE pos_id = ?)", new String[]{posId})) {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        }
        return list;
    }

    private List<AdData> query(SQLiteDatabase db, String where, String[] args) {
        List<AdData> list = new ArrayList<>();
        try (Cursor c = db.query(T, null, where, args, null, null, "id ASC")) {
            while (c.moveToNext()) {
                AdData ad = fromRow(c);
                if (ad != null) {
                    list.add(ad);
                }
            }
        }
        return list;
    }

    private static AdData fromRow(Cursor c) {
        try {
            JSONObject json = new JSONObject(c.getString(c.getColumnIndexOrThrow("data")));
            boolean today = today().equals(c.getString(c.getColumnIndexOrThrow("show_day")));
            json.put("show_count", c.getInt(c.getColumnIndexOrThrow("show_count")));
            json.put("day_show_count", today ? c.getInt(c.getColumnIndexOrThrow("day_show_count")) : 0);
            json.put("last_show_time", c.getLong(c.getColumnIndexOrThrow("last_show_time")));
            json.put("click_count", c.getInt(c.getColumnIndexOrThrow("click_count")));
            json.put("status", c.getInt(c.getColumnIndexOrThrow("status")));
            json.put("deleted_download", c.getInt(c.getColumnIndexOrThrow("deleted_download")) == 1);
            json.put("pos_id", c.getString(c.getColumnIndexOrThrow("pos_id")));
            AdData ad = new AdData(json);
            ad.setFromDB(true);
            return ad;
        } catch (Exception e) {
            return null;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Stores the ad under posId; an ad already stored there (same ad id and bid) gets the new data. */
    boolean insertOrUpdate(AdData ad, String posId, SQLiteDatabase db) {
        ContentValues v = new ContentValues();
        v.put("data", ad.getRawData());
        v.put("cid", ad.getCid());
        v.put("modify_time", ad.getAdSize());
        int n = db.update(T, v, "ad_id = ? AND bid = ? AND pos_id = ?", new String[]{ad.getAdId(), ad.getBid(), posId});
        if (n > 0) {
            return true;
        }
        v.put("ad_id", ad.getAdId());
        v.put("bid", ad.getBid());
        v.put("pos_id", posId);
        return db.insert(T, null, v) != -1;
    }

    int removeByAdId(String adId, SQLiteDatabase db) {
        return db.delete(T, "ad_id = ?", new String[]{adId});
    }

    int removeFromPos(String adId, String posId, SQLiteDatabase db) {
        return db.delete(T, "ad_id = ? AND pos_id = ?", new String[]{adId, posId});
    }

    int removeById(String id, SQLiteDatabase db) {
        return db.delete(T, "id = ?", new String[]{id});
    }

    int deleteByCid(String cid, SQLiteDatabase db) {
        return db.delete(T, "cid = ?", new String[]{cid});
    }

    /** Drops the cached ad (adId with that bid or cid). */
    int clearAdCache(String adId, String bidOrCid, SQLiteDatabase db) {
        return db.delete(T, "ad_id = ? AND (bid = ? OR cid = ?)", new String[]{adId, bidOrCid, bidOrCid});
    }

    /** Counts one show: the total, today's count (restarting on a new day) and the show time. */
    void updateShowCount(AdData ad, SQLiteDatabase db) {
        String day = today();
        db.execSQL("UPDATE " + T + " SET show_count = show_count + 1, day_show_count = CASE WHEN show_day = ? "
                + "THEN day_show_count + 1 ELSE 1 END, show_day = ?, last_show_time = ? WHERE ad_id = ? AND bid = ?",
                new Object[]{day, day, System.currentTimeMillis(), ad.getAdId(), ad.getBid()});
    }

    /** Counts one click and keeps the ad's status. */
    void updateStatus(AdData ad, SQLiteDatabase db) {
        db.execSQL("UPDATE " + T + " SET click_count = click_count + 1, status = ? WHERE ad_id = ? AND bid = ?",
                new Object[]{ad.getStatus(), ad.getAdId(), ad.getBid()});
    }
}
