/*
 * Stores article text in News_Table of cache.db, keyed by news_id and tagged with the package it
 * arrived in. Writes go through setCachedNewsList. It sums the characters of the incoming articles
 * and trims the oldest rows until they fit within the text cache size reported by CacheManager. It
 * then upserts each article inside one transaction. Evicting rows also deletes, through
 * CachedPackageManager, each package an evicted row belonged to. The static methods use a handle
 * the caller supplies: setCachedNewsList closes it, and deleteNewsByPackageId leaves it open.
 */
package com.dradano.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 频道文章。
 */
public class CachedNewsManager {
    private static final String logTag = "CachedNewsManager";
    private long cacheLimit;
    private CacheDatabaseHelper dbHelper;
    private static final int MODE_TRIM = 0;
    private static final int MODE_COUNT = 1;


    protected CachedNewsManager(Context context, long limit) {
        dbHelper = new CacheDatabaseHelper(context, "cache.db", null, 3);
        cacheLimit = limit;
        dbHelper.getReadableDatabase().close();
    }

    /**
     * 清理缓存数据。
     */
    private static int trimCache(int mode, SQLiteDatabase db, long limit) {
        // Negative targets become 0, so a batch larger than the budget empties the table rather
        // than comparing against a negative limit.
        if (limit < 0) {
            limit = 0;
        }
        int fileSize = 0;
        // Rows come oldest first by news_time, and the first pass totals news_size for both modes.
        Cursor cursor = db.query("News_Table", new String[] {
                        "_id", "news_size", "news_package_id" }, null, null, null,
                null, "news_time"
                        + " ASC");
        while (cursor.moveToNext()) {
            fileSize += cursor.getInt(cursor.getColumnIndex("news_size"));
        }

        if (mode != MODE_COUNT) {
            // Collects the package ids of evicted rows, deduplicated so each package is deleted
            // once.
            HashSet<Integer> packageSet = new HashSet<Integer>();
            long clearSize = 0;
            cursor.moveToFirst();
            while (fileSize > limit) {
                int size = cursor.getInt(cursor.getColumnIndex("news_size"));
                // Example: limit 500 and rows of 300 (package 2), 300 (package 2) and 100 (package
                // 5) total 700; the first row goes, 400 remains, and only package 2 is passed on.
                packageSet.add(cursor.getInt(cursor.getColumnIndex("news_package_id")));
                db.delete("News_Table", "_id"
                        + "=" + cursor.getInt(cursor.getColumnIndex("_id")), null);
                clearSize += size;
                fileSize -= size;
                if (!cursor.moveToNext()) {
                    break;
                }
            }
            cursor.close();
            if (packageSet.size() > 0) {
                // Packages are deleted after the cursor is closed, on the same handle.
                CachedPackageManager.deleteCachedPackages(db, packageSet);
            }
            return (int) clearSize;
        } else {
            cursor.close();
            return fileSize;
        }
    }

    /**
     * news data must be non-null, since its length becomes news_size; news_time is the write time
     * and sets the eviction order.
     */
    private static ContentValues buildNewsValues(long packageId, CachedNews news) {
        ContentValues values = new ContentValues();
        String data = news.getData();
        values.put("news_id", news.getNewsId());
        values.put("news_package_id", packageId);
        values.put("news_data", data);
        values.put("news_size", data.length());
        values.put("news_time",
                System.currentTimeMillis());
        return values;
    }

    private CachedNews cursorToNews(Cursor cursor) {
        CachedNews node = new CachedNews(cursor.getString(cursor.getColumnIndex("news_id")),
                                    cursor.getString(cursor.getColumnIndex("news_data")),
                                    cursor.getLong(cursor.getColumnIndex("news_time")));
        return node;
    }

    protected CachedNews getCachedNews(String id){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // An empty id returns null before any query, and a missing row also gives null.
        if(!CacheManager.isNotEmpty(id)) {
            Log.d(logTag, "getCachedNews id is null");
            return null;
        }

        String where = "news_id=?";
        Cursor cursor = db.query("News_Table", null,
                where, new String[] { id }, null, null, null);
        CachedNews node = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            node = cursorToNews(cursor);
            cursor.close();
            db.close();
        }
        return node;
    }

    protected ArrayList<CachedNews> getAllNews() {
        ArrayList<CachedNews> list = new ArrayList<CachedNews>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db
                .query("News_Table", null,
                        null, null,
                        null, null, "news_time" + " DESC");
        // Newest first by news_time; an empty table gives an empty list.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CachedNews m = cursorToNews(cursor);
                list.add(m);
            }
            cursor.close();
            db.close();
        }

        return list;
    }


    protected int setCachedNews(CachedNews news){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ArrayList<CachedNews> cachedNewsList = new ArrayList<CachedNews>();
        cachedNewsList.add(news);
        // A single article is stored under package id 0 through the batch path, which also closes
        // this handle.
        return setCachedNewsList(0, cachedNewsList, db);
    }

    protected static int setCachedNewsList(long packageId, ArrayList<CachedNews> cachedNewsList, SQLiteDatabase db){
        int totalSize = 0;
        for(CachedNews news : cachedNewsList) {
            totalSize += news.getDataSize();
        }

        // The budget here is CacheManager's text cache size, not this manager's cacheLimit.
        long dsize = CacheManager.getInstance((Context)null, (String) null, 0).getTextCacheSize();
        // Trimming runs before the transaction begins, leaving room for totalSize characters.
        trimCache(MODE_TRIM, db, dsize - totalSize);

        ContentValues values = null;
        Cursor cursor = null;

        Iterator<CachedNews> iterator = cachedNewsList.iterator();
        // All upserts commit together, because setTransactionSuccessful is called before
        // endTransaction.
        db.beginTransaction();
        while(iterator.hasNext()) {
            CachedNews news = iterator.next();

            values = buildNewsValues(packageId, news);
            String where = "news_id=?";
            String[] whereArgs = new String[] { news.getNewsId() };
            cursor = db
                    .query("News_Table", null,
                            where, whereArgs, null, null,
                            null);

            // An existing news_id is overwritten, including its package id and time, so it moves
            // to the newest end.
            if(cursor.getCount() > 0) {
                Log.d(logTag, "setCachedNewsList find same id news");
                db.update("News_Table", values, where, whereArgs);
            } else {
                db.insert("News_Table", null, values);
            }

            cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        // Closes the caller's handle, so the caller must not use it afterwards.
        db.close();

        return 0;
    }

    /**
     * Deletes by package id without closing db, so the caller keeps ownership; returns the number
     * of rows removed, or 0 when none match.
     */
    protected static int deleteNewsByPackageId(long packageId, SQLiteDatabase db){
        String where = "news_package_id"
                + "=" + packageId;
        int count = db.delete("News_Table", where, null);

        Log.d(logTag, "NewsManager deleteCachedNewsListByPackageID id " + packageId + " num " + count);

        return count;
    }

    protected int getCacheSize() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Count mode sums news_size without deleting.
        int size = trimCache(MODE_COUNT, db, 0);
        db.close();
        return size;
    }

    protected void clearCache() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.delete("News_Table", null, null);
        db.close();
    }

    protected int getRecordCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        final String resultName = "recordnum";
        String select = "count(*) as " + resultName;
        Cursor cursor = db.query("News_Table",
                new String[] { select }, null, null, null, null,
                null);
        cursor.moveToFirst();
        int count = cursor.getInt(cursor.getColumnIndex(resultName));
        cursor.close();
        db.close();
        return count;
    }
}
