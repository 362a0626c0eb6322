package ads.cache;

import ad.request.AdQueue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Each placement's play queue ("ad_play_queue"): its ads in order and the entry to play next.
 */
class AdPlayQueueDao {

    private static final String T = DatabaseSchema.PLAY_QUEUE_TABLE;

    void clear(SQLiteDatabase db) {
        db.delete(T, null, null);
    }

    /** The placement's queue at the entry to play next, or null when it has none. */
    AdQueue find(String posId, SQLiteDatabase db) {
        List<AdQueue.Entry> entries = new ArrayList<>();
        int current = 0;
        try (Cursor c = db.query(T, new String[]{"ad_id", "bid", "current"}, "pos_id = ?", new String[]{posId},
                null, null, "position ASC")) {
            while (c.moveToNext()) {
                if (c.getInt(2) == 1) {
                    current = entries.size();
                }
                entries.add(new AdQueue.Entry(c.getString(0), c.getString(1)));
            }
        }
        return entries.isEmpty() ? null : new AdQueue(posId, entries, current);
    }

    /** Replaces the placement's queue by the given one. */
    boolean insertOrUpdate(AdQueue queue, SQLiteDatabase db) {
        db.delete(T, "pos_id = ?", new String[]{queue.getQueueId()});
        for (int i = 0; i < queue.size(); i++) {
            AdQueue.Entry e = queue.getEntry(i);
            ContentValues v = new ContentValues();
            v.put("pos_id", queue.getQueueId());
            v.put("queue_id", queue.getQueueId());
            v.put("position", i);
            v.put("ad_id", e.getAdId());
            v.put("bid", e.getBid());
            v.put("current", i == queue.getPosition() ? 1 : 0);
            if (db.insert(T, null, v) == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * The entry of queue has been played: the placement's next play is the entry after it. A null
     * queue drops the placement's queue.
     */
    boolean updateQueue(String posId, AdQueue queue, SQLiteDatabase db) {
        if (queue == null) {
            return db.delete(T, "pos_id = ?", new String[]{posId}) > 0;
        }
        AdQueue next = AdQueue.getNext(queue);
        ContentValues off = new ContentValues();
        off.put("current", 0);
        db.update(T, off, "pos_id = ?", new String[]{posId});
        ContentValues on = new ContentValues();
        on.put("current", 1);
        return db.update(T, on, "pos_id = ? AND position = ?", new String[]{posId, String.valueOf(next.getPosition())}) > 0;
    }
}
