/*
 * Base for table accessors that share a DatabaseManager obtained through CampaignDbHelper.
 * Subclasses name their table through getTableName, and the final update, delete and insert
 * methods run against that table. Each write opens the database inside the shared lock and calls
 * closeDatabase in finally, whether or not the write succeeded. Any exception is logged, and the
 * method returns -1.
 */
package com.nq.sdk.xp.b.db;

import android.content.ContentValues;
import android.content.Context;

import com.nq.sdk.xp.util.Logger;

public abstract class BaseTableDao {
	protected DatabaseManager database;
	protected Context context;

	public BaseTableDao(Context context) {
		database = DatabaseManager.getInstance(CampaignDbHelper
				.getInstance(context));
		this.context = context;
	}

	protected abstract String getTableName();

	// serializes writes across all table accessors
	private static final Object lock = new Object();

	/**
	 * Returns the number of rows changed, or -1 when opening the database or the update threw.
	 */
	public final int update(ContentValues values, String whereClause,
			String[] whereArgs) {
		int ret = -1;
		try {
			synchronized (lock) {
				ret = database.openDatabase().update(getTableName(), values,
						whereClause, whereArgs);
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			database.closeDatabase();
		}
		return ret;

	}

	public final int delete(String whereClause, String[] whereArgs) {
		int ret = -1;
		try {
			synchronized (lock) {
				ret = database.openDatabase().delete(getTableName(),
						whereClause, whereArgs);
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			database.closeDatabase();
		}
		return ret;
	}

	/**
	 * Returns the new row id, or -1 when the insert fails or throws.
	 */
	public final long insert(String nullColumnHack, ContentValues values) {
		long ret = -1;
		try {
			synchronized (lock) {
				ret = database.openDatabase().insert(getTableName(), nullColumnHack,
						values);
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			database.closeDatabase();
		}
		return ret;
	}

}
