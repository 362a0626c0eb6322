package app.event;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.record.BaseRecord;
import app.util2.AppContextHolder;
import logging.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The local store of stats events. Events are taken into a pending list, written to the "events"
 * table by {@link #flush()}, and read back as {@link EventRow}s (the ad self-check report reads them) and, for
 * the upload, as JSON once each ({@link #queryUnsent}, {@link #markUploaded}).
 * Each row holds up to 32 name/value parameter columns.
 */
public class EventStore {

    private static final String TAG = "EventStore";
    private static final String TABLE = "events";
    static final int MAX_PARAMS = 32;
    private static final int MAX_ROWS = 1000;

    private static volatile boolean enabled = true;
    private static EventStore instance;

    private final List<ContentValues> pending = new ArrayList<>();
    private Helper helper;
    private Context helperContext;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static synchronized EventStore getInstance() {
        if (instance == null) {
            instance = new EventStore();
        }
        return instance;
    }

    /**
     * The database of the current application context (opened again when the context changes).
     */
    private synchronized SQLiteDatabase db() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        if (helper == null || helperContext != context) {
            helper = new Helper(context);
            helperContext = context;
        }
        return helper.getWritableDatabase();
    }

    /**
     * Takes one event; it is stored on the next flush. Parameters past the 32nd are dropped.
     */
    public void add(String commitId, long sn, BaseRecord.Type type, long time, String name, String label,
                    long value, Map<String, String> params) {
        if (!enabled) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("commit_id", commitId);
        cv.put("sn", sn);
        cv.put("type", type.getValue());
        cv.put("time", time);
        cv.put("name", name);
        cv.put("label", label);
        cv.put("value", value);
        if (params != null) {
            int i = 1;
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (i > MAX_PARAMS) {
                    break;
                }
                cv.put("name" + i, e.getKey());
                cv.put("value" + i, e.getValue());
                i++;
            }
        }
        synchronized (pending) {
            pending.add(cv);
        }
    }

    /**
     * Writes the pending events; only the newest 1000 rows are kept.
     */
    public void flush() {
        List<ContentValues> rows;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            rows = new ArrayList<>(pending);
            pending.clear();
        }
        SQLiteDatabase db = db();
        if (db == null) {
            return;
        }
        db.beginTransaction();
        try {
            for (ContentValues cv : rows) {
                db.insert(TABLE, null, cv);
            }
            db.execSQL("DELETE FROM " + TABLE + " WHERE _id NOT IN (SELECT _id FROM " + TABLE
                    + " ORDER BY _id DESC LIMIT " + MAX_ROWS + ")");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "flush failed: " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The stored events with one of the given names, oldest first, at most {@code limit} of them.
     * Pending events are flushed first.
     */
    public List<EventRow> queryEvents(String limit, String[] names) {
        flush();
        List<EventRow> result = new ArrayList<>();
        SQLiteDatabase db = db();
        if (db == null || names == null || names.length == 0) {
            return result;
        }
        StringBuilder where = new StringBuilder("name IN (");
        for (int i = 0; i < names.length; i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        where.append(')');
        try (Cursor cursor = db.query(TABLE, null, where.toString(), names, null, null, "time DESC, _id DESC", limit)) {
            while (cursor.moveToNext()) {
                result.add(EventRow.fromCursor(cursor));
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "query failed: " + e.getMessage());
        }
        Collections.reverse(result);
        return result;
    }

    /**
     * Up to limit stored events not uploaded yet, oldest first, as JSON: the row's columns and its
     * parameters ("params"). Pending events are flushed first.
     */
    public JSONArray queryUnsent(int limit) {
        flush();
        JSONArray result = new JSONArray();
        SQLiteDatabase db = db();
        if (db == null) {
            return result;
        }
        String[] args = {String.valueOf(uploads().getLong("uploaded_id", 0)), String.valueOf(limit)};
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE _id > ? ORDER BY _id LIMIT ?", args)) {
            while (cursor.moveToNext()) {
                JSONObject event = new JSONObject().put("params", EventRow.fromCursor(cursor).payload);
                for (String column : new String[]{"_id", "commit_id", "sn", "type", "time", "name", "label", "value"}) {
                    event.put(column, cursor.getString(cursor.getColumnIndex(column)));
                }
                result.put(event);
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "query failed: " + e.getMessage());
        }
        return result;
    }

    /**
     * The events up to row id are uploaded: queryUnsent leaves them out from now on.
     */
    public void markUploaded(long id) {
        uploads().edit().putLong("uploaded_id", id).apply();
    }

    private SharedPreferences uploads() {
        return AppContextHolder.getContext().getSharedPreferences("san_events", Context.MODE_PRIVATE);
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "san_events.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, commit_id TEXT, sn INTEGER, type INTEGER,"
                    + " time INTEGER, name TEXT, label TEXT, value INTEGER");
            for (int i = 1; i <= MAX_PARAMS; i++) {
                sql.append(", name").append(i).append(" TEXT, value").append(i).append(" TEXT");
            }
            sql.append(')');
            db.execSQL(sql.toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
