/*
 * Caches news summaries per channel in NewsSummary_Table of cache.db, keyed by the numeric summary
 * id. setSummaries first calls trimSummaries, which evicts the oldest rows by publish date once
 * the table holds maxCount or more. It then writes each summary, marking the first item of page 0
 * as the channel's top entry and unflagging the previous one. getSummaries reads a page back and
 * puts the top entry first on page 0. Evicted summaries also lose their image in the shared file
 * cache.
 */
package com.dradano.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.dradano.bean.NewsSummary;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 缓存：新闻概要。
 */
public class CachedNewsSummaryManager {
    private static final String logTag = "CachedNewsSummaryManager";
    private CacheDatabaseHelper dbHelper;
    /**
     * Row threshold at which trimSummaries starts evicting.
     */
    private int maxCount;

    protected CachedNewsSummaryManager(Context context, int maxCount) {
        dbHelper = new CacheDatabaseHelper(context, "cache.db", null, 3);
        this.maxCount = maxCount;
        dbHelper.getReadableDatabase().close();
    }

    private void removeImage(String url) {
        FileCache fc = CacheManager.getInstance((Context) null,
                (String) null, 0).getFileCache();
        fc.removeFile(url);
    }

    /**
     * Returns 0 when a row was removed and -99 when no summary has this id; the handle is left
     * open.
     */
    protected int deleteSummary(String newsId) {
        String where = "news_summary_id=?";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.delete("NewsSummary_Table", where, new String[] { newsId });
        return count == 0 ? -99 : 0;
    }

    private void trimSummaries(SQLiteDatabase db, int count) {
        // Once the limit is reached, drop the 200 oldest summaries and their images
        Cursor cursor = db
                .query("NewsSummary_Table", new String[] {
                                "news_summary_id","news_summary_image"
                        }, null, null, null,
                        null, "news_summary_publishdate"
                                + " ASC");
        // Example: with maxCount 500 and 520 rows, the 200 earliest by news_summary_publishdate
        // go, leaving 320; with 499 rows nothing is removed.
        if (cursor != null && cursor.getCount() >= maxCount) {
            cursor.moveToFirst();
            int index = 0;
            // Removes at most 200 rows, and the loop also stops when the cursor runs out.
            while (index++ < 200) {
                String img = cursor.getString(cursor.getColumnIndex("news_summary_image"));
                // The image file is removed before its row is deleted, while the URL is still at
                // hand.
                removeImage(img);
                db.delete("NewsSummary_Table", "news_summary_id"
                        + "=" + cursor.getInt(cursor.getColumnIndex("news_summary_id")), null);
                if (!cursor.moveToNext()) {
                    break;
                }
            }
        }
        cursor.close();
    }

    private ContentValues buildSummaryValues(NewsSummary summary, String categoryId, boolean isTop) {
        ContentValues values = new ContentValues();
        // id, categoryId and wordsCount are parsed as integers, so they must be decimal strings or
        // parseInt throws NumberFormatException.
        values.put("news_summary_id", Integer.parseInt(summary.getId()));
        values.put("category_id", Integer.parseInt(categoryId));
        values.put("news_summary_top", isTop ? 1 : 0);
        values.put("news_summary_title", summary.getTitle());
        values.put("news_summary_wordscount", Integer.parseInt(summary.getWordsCount()));
        values.put("news_summary_image", summary.getImage());
        // The publish date is stored as given, and both eviction and paging sort on this column's
        // stored order.
        values.put("news_summary_publishdate", summary.getPublishDate());
        values.put("news_summary_type", summary.getType());
        values.put("news_summary_color", summary.getColor());
        values.put("news_summary_author", summary.getAuthor());
        values.put("news_summary_source", summary.getSource());
        values.put("news_summary_link", summary.getLink());
        values.put("news_summary_share_url", summary.getShareUrl());
        values.put("news_summary_webview_url", summary.getWebviewUrl());

        return values;
    }

    /**
     * Reads every column except category_id and news_summary_top back into string fields.
     */
    private NewsSummary cursorToSummary(Cursor cursor) {
        NewsSummary summary = new NewsSummary();
        summary.setId(cursor.getString(cursor
                .getColumnIndex("news_summary_id")));
        summary.setTitle(cursor.getString(cursor
                .getColumnIndex("news_summary_title")));
        summary.setWordsCount(cursor.getString(cursor
                .getColumnIndex("news_summary_wordscount")));
        summary.setImage(cursor.getString(cursor
                .getColumnIndex("news_summary_image")));
        summary.setPublishDate(cursor.getString(cursor
                .getColumnIndex("news_summary_publishdate")));
        summary.setType(cursor.getString(cursor
                .getColumnIndex("news_summary_type")));
        summary.setColor(cursor.getString(cursor
                .getColumnIndex("news_summary_color")));
        summary.setAuthor(cursor.getString(cursor
                .getColumnIndex("news_summary_author")));
        summary.setSource(cursor.getString(cursor
                .getColumnIndex("news_summary_source")));
        summary.setLink(cursor.getString(cursor
                .getColumnIndex("news_summary_link")));
        summary.setShareUrl(cursor.getString(cursor
                .getColumnIndex("news_summary_share_url")));
        summary.setWebviewUrl(cursor.getString(cursor
                .getColumnIndex("news_summary_webview_url")));
        return summary;
    }

    private NewsSummary querySummary(String id, SQLiteDatabase db) {
        NewsSummary summary = null;
        Cursor cursor = null;
        // An empty id yields null without a query, as does an id with no row.
        if(!TextUtils.isEmpty(id)){
            String where = "news_summary_id=?";
            cursor = db.query("NewsSummary_Table", null,
                    where, new String[] { id }, null, null, null);
        }
        if(cursor != null){
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                summary = cursorToSummary(cursor);
                cursor.close();
            } else {
                cursor.close();
                return summary;
            }
        }

        return summary;
    }

    /**
     * 通过查询的起始索引和总记录数获取缓存列表
     */
    protected CopyOnWriteArrayList<NewsSummary> getSummaries(String pageIndex, String pageSize, String channelId) {
        CopyOnWriteArrayList<NewsSummary> list = new CopyOnWriteArrayList<>();
        String id = "";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Page 0 starts with the channel's top entry, if any, and remembers its id so the page
        // query can skip it.
        if (pageIndex.equals("0")) {
            Cursor cursor = db.query("NewsSummary_Table", null,
                    "category_id" + "=?" + " and " + "news_summary_top" + "=?",
                    new String[] { channelId, "1" }, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                NewsSummary s = cursorToSummary(cursor);
                id = s.getId();
                list.add(s);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // pageIndex and pageSize go into SQLite's "offset,count" LIMIT form, so pageIndex is a row
        // offset, not a page number. Example: "20" and "10" return rows 21 to 30 by newest publish
        // date.
        Cursor cursor = db.query("NewsSummary_Table", null, "category_id=?",
                new String[] { channelId }, null, null, "news_summary_publishdate" + " DESC", pageIndex + "," + pageSize);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                NewsSummary s = cursorToSummary(cursor);
                // Skips the top entry already added. On page 0 the list holds pageSize items when
                // the top entry falls inside that range, and pageSize + 1 when it falls outside
                // it.
                if (!id.equals(s.getId())) {
                    list.add(s);
                }
            }
            cursor.close();
            db.close();
        }
        return list;
    }

    /**
     * 缓存数据。如果存在相同id则替换，否则添加。
     */
    protected int setSummaries(CopyOnWriteArrayList<NewsSummary> summaryList, String channelId, String pageIndex) {
        // Null or empty input returns -1 before the database is opened.
        if (summaryList == null || summaryList.size() == 0) {
            Log.d(logTag, "empty data list error.");
            return -1;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Eviction runs before the writes, so this call never trims the incoming batch.
        trimSummaries(db, maxCount);

        NewsSummary summary = null;
        ContentValues values = null;

        for (int i = 0; i < summaryList.size(); i++) {
            summary = summaryList.get(i);
            boolean isTop = false;
            // Only the first item of page 0 becomes top.
            if (i == 0 && pageIndex.equals("0")) {
                isTop = true;
            }
            if (isTop) {
                // The channel's current top row, if found, is unflagged first so the new item
                // takes over; if it has the same id, the upsert below sets the flag back to 1.
                Cursor cursor = db.query("NewsSummary_Table", new String[] {
                                "news_summary_id"
                        },
                        "category_id" + "=?" + " and " + "news_summary_top" + "=?",
                        new String[] { channelId, "1" }, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int topId = cursor.getInt(cursor.getColumnIndex("news_summary_id"));
                    values = new ContentValues();
                    values.put("news_summary_top", 0);
                    String where = "news_summary_id" + "='" + topId + "'";
                    db.update("NewsSummary_Table", values, where, null);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }

            values = buildSummaryValues(summary, channelId, isTop);
            // Upsert by summary id: an existing row is overwritten, including its channel and top
            // flag.
            if (querySummary(summary.getId(), db) == null) {
                db.insert("NewsSummary_Table", null, values);
            } else {
                String where = "news_summary_id=?";
                db.update("NewsSummary_Table", values, where, new String[] { summary.getId() });
            }
        }

        db.close();
        return 0;
    }

    protected void clearSummaries() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.delete("NewsSummary_Table", null, null);
        db.close();
    }
}
