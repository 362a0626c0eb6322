/*
 * Database row with a JSON payload: fromCursor reads the fixed columns and folds up to 32
 * name/value column pairs into one JSONObject that events parse later.
 */
package app.event;

import app.record.BaseRecord;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRow extends BaseRecord {
    public JSONObject payload;

    public EventRow(String commitId,
                    long sn,
                    Type type,
                    long timestamp,
                    String name,
                    String label,
                    long value,
                    JSONObject payload) {
        // The base record gets a fresh empty list; only the payload carries the extra fields.
        super(commitId, sn, type, timestamp, name, label, value, new ArrayList<>());
        this.payload = payload;
    }


    public static EventRow fromCursor(Cursor cursor) throws JSONException {

        long timestamp = cursor.getLong(cursor.getColumnIndex("time"));
        String commitId = cursor.getString(cursor.getColumnIndex("commit_id"));
        long sn = cursor.getLong(cursor.getColumnIndex("sn"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String label = cursor.getString(cursor.getColumnIndex("label"));
        long value = cursor.getLong(cursor.getColumnIndex("value"));

        JSONObject payload = new JSONObject();
        // Columns name1..name32 pair with value1..value32; a pair with an empty or null name is
        // dropped, and a repeated name keeps the later value, e.g. name3 = name7 = "pid" leaves
        // value7.
        for (int i = 1; i <= 32; i++) {
            String key = cursor.getString(cursor.getColumnIndex("name" + i));
            String valueStr = cursor.getString(cursor.getColumnIndex("value" + i));

            if (!TextUtils.isEmpty(key)) payload.put(key, valueStr);
        }

        return new EventRow(commitId, sn, Type.fromValue(type), timestamp, name, label, value, payload);
    }
}
