package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util2.AppContextHolder;
import logging.LogUtil;
import san.material.MaterialItem;
import san.material.MaterialType;

/**
 * Records of the cached materials ("san_material.db"): url, type, file, size, creation and expiry.
 * Reads return an empty list instead of throwing.
 */
public final class MaterialDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "material";
    private static volatile MaterialDatabase instance;

    private MaterialDatabase(Context context) {
        super(context, "san_material.db", null, 1);
    }

    public static MaterialDatabase getInstance() {
        if (instance == null) {
            synchronized (MaterialDatabase.class) {
                if (instance == null) {
                    instance = new MaterialDatabase(AppContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, type TEXT, file_path TEXT, file_size INTEGER,"
                + " created INTEGER, expire INTEGER, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void save(MaterialItem item) {
        ContentValues values = new ContentValues();
        values.put("url", item.getUrl());
        values.put("type", item.getType() == null ? null : item.getType().toString());
        values.put("file_path", item.getFilePath());
        values.put("file_size", item.getFileSize());
        values.put("created", item.getCreatedTime());
        values.put("expire", item.getExpireTime());
        values.put("status", item.getStatus().getValue());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<MaterialItem> getExpiredItems() {
        List<MaterialItem> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "expire < ?",
                new String[]{String.valueOf(System.currentTimeMillis())}, null, null, null)) {
            while (cursor.moveToNext()) {
                MaterialItem item = new MaterialItem();
                item.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                item.setType(MaterialType.fromString(cursor.getString(cursor.getColumnIndexOrThrow("type"))));
                item.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("file_path")));
                item.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("file_size")));
                item.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow("created")));
                item.setExpireTime(cursor.getLong(cursor.getColumnIndexOrThrow("expire")));
                item.setStatus(MaterialItem.Status.fromValue(cursor.getInt(cursor.getColumnIndexOrThrow("status"))));
                items.add(item);
            }
        } catch (Exception e) {
            LogUtil.logWarn("DB.MaterialDatabase", "getExpiredItems error " + e);
            return Collections.emptyList();
        }
        return items;
    }

    public synchronized void deleteExpiredItems() {
        getWritableDatabase().delete(TABLE, "expire < ?", new String[]{String.valueOf(System.currentTimeMillis())});
    }
}
