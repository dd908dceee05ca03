/*
 * Keeps a SQLite table of downloaded news packages, one row per package URL holding a timestamp
 * string and the time the row was written. setCachedPackage unzips a downloaded archive, inserts
 * or refreshes the URL's row, and hands the unzipped entries to CachedNewsManager under that row's
 * id. Public-facing methods open their own database through the shared helper and close it before
 * returning. queryPackage and the static deleteCachedPackages instead work on a database the
 * caller supplies and leave it open.
 */
package com.dradano.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CachedPackageManager {
	
	private static final String TAG = "CachedPackageManager";

	private static final int BUFFER_SIZE = 1024;

	/**
	 * Opens the "cache.db" database; every method except deleteCachedPackages gets its connection
	 * here.
	 */
	private CacheDatabaseHelper dbHelper;

	protected CachedPackageManager(Context context) {
		dbHelper = new CacheDatabaseHelper(context, "cache.db",
				null, 3);
	}

	/**
	 * 从数据库游标的当前位置读取一条记录并返回CachedNewsPackage对象。
	 * @param cs
	 * @return CachedNewsPackage Object
	 */
	private CachedNewsPackage readPackage(Cursor cs) {
		// The cursor must already sit on a row; the four values are looked up by column name, so
		// the column order in the query does not matter.
		return new CachedNewsPackage(
				cs.getLong(cs.getColumnIndex("_id")),
				cs.getString(cs.getColumnIndex("package_url")),
				cs.getString(cs.getColumnIndex("package_ts")),
				cs.getLong(cs.getColumnIndex("package_time")));
	}
	
	/**
	 * 封装生成ContentValues对象，该对象用于数据库insert/update时的参数。
	 * @param url
	 * @param timeStamp
	 * @return
	 */
	private ContentValues buildValues(String url, String timeStamp) {
		ContentValues values = new ContentValues();
		values.put("package_url", url);
		values.put("package_ts", timeStamp);
		// Records the wall-clock write time, so an update refreshes package_time as well as the
		// timestamp string.
		values.put("package_time", System.currentTimeMillis());
		return values;
	}
	
	/**
	 * 输出url对应的CachedNewsPackage对象，如果没有数据将返回null。
	 * @param url
	 * @param db
	 * @return CachedNewsPackage Object
	 */
	private CachedNewsPackage queryPackage(String url, SQLiteDatabase db) {
		// Stays null for an empty URL or when no row matches; if several rows share the URL, only
		// the first is read.
		CachedNewsPackage package_ = null;
		if (CacheManager.isNotEmpty(url)) {
			String where = "package_url=?";
			Cursor cs = db.query("Package_Table", null, where, new String[] { url },
					null, null, null);
			if (cs.getCount() > 0) {
				cs.moveToFirst();
				package_ = readPackage(cs);
			}
			// Only the cursor is closed here; the database belongs to the caller.
			cs.close();
		} else {
			Log.d(TAG, "getCachedPackage with null url");
		}
		return package_;
	}

	/**
	 * 根据url获取CachedNewsPackage对象。
	 * @param url
	 * @return CachedNewsPackage Object
	 */
	protected CachedNewsPackage getPackage(String url) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		CachedNewsPackage package_ = queryPackage(url, db);
		// The connection is closed before returning, so the returned object carries copied values
		// rather than a live cursor.
		db.close();
		return package_;
	}
	
	/**
	 * 解压缩下载后的文件，将其中的新闻列表存入到数据库中。
	 * 读取压缩文件出错时，已读出的新闻仍会存入数据库。
	 * @param cachePath指向下载后的压缩文件路径。
	 * @param url基本信息包的url。
	 * @param basicInfoTimeStamp基本信息包时间戳。
	 * @return 操作结果 ERROR(-1)，SUCCESS(0)，ERROR_PATH(-2)
	 */
	protected int setCachedPackage(String cachePath, String url, String basicInfoTimeStamp) {
		int result;
		// A missing cache path, URL or timestamp gives -1 before the database is opened.
		if (CacheManager.isNotEmpty(cachePath) && CacheManager.isNotEmpty(url)
				&& CacheManager.isNotEmpty(basicInfoTimeStamp)) {
			File cacheFile = new File(cachePath);
			if (cacheFile.exists() && cacheFile.isFile()) {
				long packageId = 0;
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				CachedNewsPackage oldItem = queryPackage(url, db);
				ContentValues values = buildValues(url, basicInfoTimeStamp);
				if (oldItem == null ) {
					packageId = db.insert("Package_Table", null, values);
				} else {
					// An existing URL keeps its row id: its old news rows are removed first, then
					// the row is rewritten, so the new entries replace the old ones instead of
					// adding to them.
					CachedNewsManager.deleteNewsByPackageId(oldItem.getPackageId(), db);
					String where = "package_url=?";
					db.update("Package_Table", values, where, new String[] { url });
					packageId = oldItem.getPackageId();
				}
				// Only a failed insert can get here, because db.insert reports failure with -1,
				// while an update reuses an id that already exists.
				if (packageId < 0) {
					Log.d(TAG, "setCachedPackage path error.");
					result = -2;
					db.close();
				} else {
					BufferedInputStream inputStream = null;
					ZipInputStream inZip = null;
					ByteArrayOutputStream outZip = null;
					try {
						inputStream = new BufferedInputStream(new FileInputStream(cachePath));
						inZip = new ZipInputStream(inputStream);
						ZipEntry zipEntry = null;
						ArrayList<CachedNews> list = new ArrayList<CachedNews>();
						try {
							// Each zip entry becomes one CachedNews, named after the entry and
							// holding the entry's whole content decoded as UTF-8.
							while ((zipEntry = inZip.getNextEntry()) != null) {
								String _fileName = zipEntry.getName();
								byte[] buffer = new byte[BUFFER_SIZE];
								outZip = new ByteArrayOutputStream();
								int count;
								while ((count = inZip.read(buffer)) > 0) {
									outZip.write(buffer, 0, count);
								}
								String json = outZip.toString("UTF-8");
								CachedNews news = new CachedNews(_fileName, json,
										System.currentTimeMillis());
								list.add(news);
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// This is reached only when the archive opened; if it cannot be opened, no
						// news is stored, but the result is still 0.
						CachedNewsManager.setCachedNewsList(packageId, list, db);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						db.close();
						try {
							if (inputStream != null) {
								inputStream.close();
							}
							if (inZip != null) {
								inZip.close();
							}
							if (outZip != null) {
								outZip.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					// 非低存储模式时删除缓存文件
					if (!CacheManager.getInstance(null, null, 0).isLowMemory())
						cacheFile.delete();
					// From here on the result is 0 whether or not the archive could be read.
					result = 0;
				}
			} else {
				Log.d(TAG, "setCachedPackage path error.");
				result = -1;
			}
		} else {
			Log.d(TAG, "setCachedPackage param error.");
			result = -1;
		}
		return result;
	}

	/**
	 * 删除数据库中Package表中的id对应的记录。
	 * @param db
	 * @param ids Package_ID输入集合
	 */
	protected static void deleteCachedPackages(SQLiteDatabase db, HashSet<Integer> ids) {
		// Runs one delete per id on the caller's open database; an empty set deletes nothing.
		Iterator<Integer> iterator = ids.iterator();
		while (iterator.hasNext()) {
			int id = iterator.next();
			// The id is an Integer, so concatenating it into the where clause yields only a
			// decimal number.
			db.delete("Package_Table",
					"_id=" + id, null);
			Log.d(TAG, "deleteCachedPackage id " + id);
		}
	}
	
	/**
	 * 清空Package表。
	 *
	 */
	protected void clearPackages() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.delete("Package_Table", null, null);
		db.close();
	}
	
	/**
	 * 计算当前表中缓存的基本信息包数量返回。
	 * @return
	 */
	protected int countPackages() {
		int count = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The count is aliased so its column can be found by name below.
		String column = "count(*) as " + "recordnum";
		Cursor cs = db.query("Package_Table", new String[] { column }, null,
				null, null, null, null);
		// An aggregate query always returns exactly one row, even on an empty table, so moving to
		// the first row always succeeds.
		cs.moveToFirst();
		count = cs.getInt(cs.getColumnIndex("recordnum"));
		cs.close();
		db.close();
		return count;
	}

}
