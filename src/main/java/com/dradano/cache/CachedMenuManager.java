/*
 * Keeps menu JSON documents in Menu_Table of cache.db, one row per pid, under a size budget
 * counted in characters. A menu can be stored from bytes or from a file. Both paths parse pid and
 * token, trim the oldest rows until the new document fits within cacheLimit, then insert or update
 * the row for that pid. Evicting a menu also removes the cached images named in its list entries.
 * Most methods open their own handle from the shared helper and close it before returning.
 */
package com.dradano.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜单管理
 */
public class CachedMenuManager {
    private static final String logTag = "CachedMenuManager";
    /**
     * Budget in characters of stored JSON; trimCache is asked to leave cacheLimit minus the
     * incoming document's length.
     */
    private long cacheLimit;
    private CacheDatabaseHelper dbHelper;
    /**
     * Modes for trimCache: MODE_TRIM evicts rows, while MODE_COUNT only sums menu_size and deletes
     * nothing.
     */
    private static final int MODE_TRIM = 0;
    private static final int MODE_COUNT = 1;


    protected CachedMenuManager(Context context, long limit) {
        dbHelper = new CacheDatabaseHelper(context, "cache.db", null, 3);
        cacheLimit = limit;
        // Opening and immediately closing a readable handle makes the helper open cache.db at
        // construction rather than on the first query.
        dbHelper.getReadableDatabase().close();
    }

    // Removes the cached image files referenced in the menu's "list" entries.
    private void prefetchImages(String json) {
        try {
            JSONObject settings = new JSONObject(json);
            JSONArray array = settings.getJSONArray("list");
            int length = array.length();
            FileCache fileCache = CacheManager.getInstance((Context) null, (String) null, 0).getFileCache();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.getJSONObject(i);
                if (object != null) {
                    // Each list entry must carry an imageUrl; a missing key throws JSONException,
                    // which ends the loop and leaves the later entries' images in place.
                    String url = object.getString("imageUrl");
                    if (url != null) {
                        fileCache.removeFile(url);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理缓存数据。
     */
    private int trimCache(int mode, SQLiteDatabase database, long limit) {
        // A negative target, meaning the incoming document is larger than the whole budget, is
        // raised to 0 so the loop evicts everything; with an empty table fileSize stays 0 and no
        // row is touched.
        if (limit < 0) {
            limit = 0;
        }
        int fileSize = 0;
        // Rows come oldest first by menu_time, so the eviction loop removes the least recently
        // written menus.
        Cursor cursor = database
                .query("Menu_Table", new String[] {
                                "_id",
                                "menu_size",
                                "menu_data"
                        }, null, null, null,
                        null, "menu_time"
                                + " ASC");
        // This first pass totals menu_size over all rows, and both modes need that total.
        while (cursor.moveToNext()) {
            fileSize += cursor.getInt(cursor.getColumnIndex("menu_size"));
        }

        if (mode != MODE_COUNT) {
            long clearSize = 0;
            cursor.moveToFirst();
            // Example: limit 700 and rows of 400, 200 and 300 (oldest first) total 900; the first
            // row goes, leaving 500, and 400 is returned.
            while (fileSize > limit) {
                int size = cursor.getInt(cursor.getColumnIndex("menu_size"));
                String data = cursor.getString(cursor.getColumnIndex("menu_data"));
                // Images of the evicted menu are removed before its row is deleted, while its
                // menu_data is still in hand.
                prefetchImages(data);
                database.delete("Menu_Table", "_id"
                        + "=" + cursor.getInt(cursor.getColumnIndex("_id")), null);
                clearSize += size;
                fileSize -= size;
                // Stops when rows run out, even if the total is still above the limit.
                if (!cursor.moveToNext()) {
                    break;
                }
            }
            cursor.close();
            return (int) clearSize;
        } else {
            cursor.close();
            return fileSize;
        }
    }

    private ContentValues buildMenuValues(String pid, String token, String menuData) {
        ContentValues values = new ContentValues();
        values.put("menu_pid", pid);
        values.put("menu_token", token);
        values.put("menu_data", menuData);
        // Size is the character count of the JSON string, the same unit trimCache sums and
        // cacheLimit is measured in.
        values.put("menu_size", menuData.length());
        // menu_time sets the eviction order, so each insert or update moves the menu to the newest
        // end.
        values.put("menu_time",
                System.currentTimeMillis());
        return values;
    }

    private IndexEntry cursorToMenu(Cursor cursor) {
        IndexEntry node = new IndexEntry(cursor.getString(cursor.getColumnIndex("menu_pid")),
                                    cursor.getString(cursor.getColumnIndex("menu_token")),
                                    cursor.getString(cursor.getColumnIndex("menu_data")),
                                    cursor.getLong(cursor.getColumnIndex("menu_time")));
        return node;
    }

    protected IndexEntry queryMenu(String pid, SQLiteDatabase db) {
        IndexEntry node = null;
        Cursor cursor;
        // With a pid, matches that row. When CacheManager.isNotEmpty rejects the pid, returns the
        // row with the greatest menu_pid instead. Returns null when nothing matches.
        if(CacheManager.isNotEmpty(pid)) {
            String where = "menu_pid=?";
            cursor = db
                    .query("Menu_Table", null,
                            where, new String[] { pid }, null, null,
                            null);
        } else {
            cursor = db
                    .query("Menu_Table", null,
                            null, null, null, null,
                            "menu_pid" + " DESC", "1");
        }

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            node = cursorToMenu(cursor);
        } else {
            cursor.close();
            return node;
        }
        cursor.close();
        return node;
    }

    protected IndexEntry getCachedMenu(String pid) {
        // The handle is closed only after queryMenu has copied the row into an IndexEntry.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        IndexEntry node = queryMenu(pid, db);
        db.close();
        return node;
    }

    protected ArrayList<IndexEntry> getAllMenus() {
        ArrayList<IndexEntry> list = new ArrayList<IndexEntry>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Newest first by menu_time; an empty table yields an empty list.
        Cursor cursor = db
                .query("Menu_Table", null,
                        null, null,
                        null, null, "menu_time" + " DESC");
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                IndexEntry m = cursorToMenu(cursor);
                list.add(m);
            }
            cursor.close();
            db.close();
        }
        return list;
    }

    protected int setCachedMenu(byte[] data) {
        // Only null or empty input returns -1; parse failures are logged and still return 0.
        if (data == null || data.length == 0) {
            Log.d(logTag, "setCachedMenu path error.");
            return -1;
        }
        try {
            String json = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(json);
            String pid = jsonObj.getString("pid");
            String token = jsonObj.getString("token");
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Trimming runs before the write so the new document fits, with cacheLimit minus its
            // length as the target. If this evicts the row for the same pid, the lookup below
            // finds nothing and the menu is inserted again.
            trimCache(MODE_TRIM, db, cacheLimit - json.length());
            ContentValues values = buildMenuValues(pid, token, json);
            // Upsert by pid, so one row per pid is kept.
            if(queryMenu(pid, db) == null) {
                db.insert("Menu_Table", null, values);
            } else {
                String where = "menu_pid=?";
                db.update("Menu_Table", values, where, new String[] { pid });
            }
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    protected int setCachedMenuFromFile(String path) {
        if (!CacheManager.isNotEmpty(path)) {
            Log.d(logTag, "setCachedMenu path error.");
            return -1;
        }

        File file = new File(path);
        if (!(file.exists() && file.isFile())) {
            Log.d(logTag, "setCachedMenu path error.");
            return -1;
        }

        BufferedInputStream in = null;
        try {
            int length = (int) file.length();
            byte[] data = new byte[length];
            in = new BufferedInputStream(new FileInputStream(file));
            in.read(data);
            String json = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(json);
            String pid = jsonObj.getString("pid");
            String token = jsonObj.getString("token");
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // This is the same trim-then-upsert path as setCachedMenu.
            trimCache(MODE_TRIM, db, cacheLimit - json.length());
            ContentValues values = buildMenuValues(pid, token, json);
            if(queryMenu(pid, db) == null) {
                db.insert("Menu_Table", null, values);
            } else {
                String where = "menu_pid=?";
                db.update("Menu_Table", values, where, new String[] { pid });
            }
            db.close();

            // The source file is deleted only after the row is written, and only when CacheManager
            // does not report low memory; any exception above skips the delete.
            if(!CacheManager.getInstance((Context)null, (String) null, 0).isLowMemory()) {
                file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return 0;
    }

    protected long getCacheSize() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Count mode with limit 0 just returns the summed menu_size.
        long size = trimCache(MODE_COUNT, db, 0);
        db.close();
        return size;
    }

    protected void clearCache() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Deletes every menu row, but this path does not remove their cached image files.
        db.delete("Menu_Table", null, null);
        db.close();
    }

    protected int getRecordCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        final String resultName = "recordnum";
        // The alias lets getColumnIndex find the count column by name.
        String select = "count(*) as " + resultName;
        Cursor cursor = db.query("Menu_Table",
                new String[] { select }, null, null, null, null,
                null);
        cursor.moveToFirst();
        int count = cursor.getInt(cursor.getColumnIndex(resultName));
        cursor.close();
        db.close();
        return count;
    }
}
