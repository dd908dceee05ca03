/*
 * Defines the SQLite schema for the cache: four tables for menus, news, packages and news
 * summaries, each keyed by an autoincrement _id. The column names are protected constants, so code
 * in this package can build queries against the same names the CREATE statements use.
 * SQLiteOpenHelper calls onCreate once for a database file with no schema, which runs the four
 * CREATE statements. It calls onUpgrade when the stored version is below the version given to the
 * constructor, and there only the news summary table is rebuilt.
 */
package com.dradano.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.dradano.Logger;

/**
 * Database helper for the cache tables.
 */
public class CacheDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Database file
	 */
	protected static final String DATABASE_NAME = "cache.db";
	/**
	 * Id column name
	 */
	protected static final String COLUMN_ID = "_id";
	/**
	 * Menu table in database.
	 */
	protected static final String TABLE_MENU = "Menu_Table";
	/**
	 * Time column name
	 */
	protected static final String COL_MENU_TIME = "menu_time";
	/**
	 * Key column name
	 */
	protected static final String COL_MENU_PID = "menu_pid";
	/**
	 * Token column name
	 */
	protected static final String COL_MENU_TOKEN = "menu_token";
	/**
	 * File size column name
	 */
	protected static final String COL_MENU_SIZE = "menu_size";
	/**
	 * Data column name
	 */
	protected static final String COL_MENU_DATA = "menu_data";
	/**
	 * Package table in database.
	 */
	protected static final String TABLE_PACKAGE = "Package_Table";
	/**
	 * Time column name
	 */
	protected static final String COL_PACKAGE_TIME = "package_time";
	/**
	 * Key column name
	 */
	protected static final String COL_PACKAGE_URL = "package_url";
	/**
	 * Package ts column name
	 */
	protected static final String COL_PACKAGE_TS = "package_ts";
	/** 新闻表 */
	protected static final String TABLE_NEWS = "News_Table";
	/**
	 * Time column name
	 */
	protected static final String COL_NEWS_TIME = "news_time";
	/** 新闻所属数据包ID */
	protected static final String COL_NEWS_PACKAGE_ID = "news_package_id";
	/**
	 * Key column name
	 */
	protected static final String COL_NEWS_ID = "news_id";
	/**
	 * File size column name
	 */
	protected static final String COL_NEWS_SIZE = "news_size";
	/**
	 * Data column name
	 */
	protected static final String COL_NEWS_DATA = "news_data";

	/**
	 * NewsSummary table in databasse
	 */
	protected static final String TABLE_NEWS_SUMMARY = "NewsSummary_Table";

	/**
	 * NesSummary id name
	 * 新闻ID
	 */
	protected static final String COL_NEWS_SUMMARY_ID = "news_summary_id";

	/**
	 * 分类ID
	 */
	protected static final String COL_CATEGORY_ID = "category_id";
	/**
	 * 是否置顶
	 */
	protected static final String COL_NEWS_SUMMARY_TOP = "news_summary_top";
	/**
	 * 新闻标题
	 */
	protected static final String COL_NEWS_SUMMARY_TITLE = "news_summary_title";
	/**
	 * 字数
	 */
	protected static final String COL_NEWS_SUMMARY_WORDSCOUNT = "news_summary_wordscount";
	/**
	 * 图片Url
	 */
	protected static final String COL_NEWS_SUMMARY_IMAGE = "news_summary_image";
	/**
	 * 发布时间
	 */
	protected static final String COL_NEWS_SUMMARY_PUBLISHDATE = "news_summary_publishdate";
	/**
	 * 新闻类型
	 */
	protected static final String COL_NEWS_SUMMARY_TYPE = "news_summary_type";
	/**
	 * 摘要颜色
	 */
	protected static final String COL_NEWS_SUMMARY_COLOR = "news_summary_color";
	/**
	 * 作者
	 */
	protected static final String COL_NEWS_SUMMARY_AUTHOR = "news_summary_author";
	/**
	 * 来源
	 */
	protected static final String COL_NEWS_SUMMARY_SOURCE = "news_summary_source";
	/**
	 * 新闻页链接
	 */
	protected static final String COL_NEWS_SUMMARY_LINK = "news_summary_link";
	/**
	 * 分享链接
	 */
	protected static final String COL_NEWS_SUMMARY_SHARE_URL = "news_summary_share_url";
	/**
	 * Last column appended in CREATE_NEWS_SUMMARY_TABLE, typed TEXT like the other summary URL
	 * columns. A column added to that statement reaches an existing database only through the
	 * rename-and-recreate steps in onUpgrade.
	 */
	protected static final String COL_NEWS_SUMMARY_WEBVIEW_URL="news_summary_webview_url";


	/**
	 * SQL to create menu table.
	 */
	private static final String CREATE_MENU_TABLE = "CREATE TABLE " + TABLE_MENU
			+ " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ COL_MENU_TIME + " INTEGER," + COL_MENU_PID + " TEXT,"
			+ COL_MENU_TOKEN + " TEXT," + COL_MENU_SIZE + " INTEGER,"
			+ COL_MENU_DATA + " TEXT)";
	/**
	 * SQL to create news table.
	 */
	private static final String CREATE_NEWS_TABLE = "CREATE TABLE " + TABLE_NEWS
			+ " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ COL_NEWS_TIME + " INTEGER," + COL_NEWS_PACKAGE_ID + " INTEGER,"
			+ COL_NEWS_ID + " TEXT," + COL_NEWS_SIZE + " INTEGER,"
			+ COL_NEWS_DATA + " TEXT)";

	/**
	 * SQL to create package table.
	 */
	private static final String CREATE_PACKAGE_TABLE = "CREATE TABLE "
			+ TABLE_PACKAGE + " (" + COLUMN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + COL_PACKAGE_TIME
			+ " INTEGER," + COL_PACKAGE_URL + " TEXT," + COL_PACKAGE_TS
			+ " TEXT)";

	/**
	 * SQL to create NewsSummary table.
	 */
	private static final String CREATE_NEWS_SUMMARY_TABLE = "CREATE TABLE "
			+ TABLE_NEWS_SUMMARY + " (" + COLUMN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + COL_NEWS_SUMMARY_ID
			+ " INTEGER," + COL_CATEGORY_ID + " INTEGER," + COL_NEWS_SUMMARY_TOP
			+ " INTEGER," + COL_NEWS_SUMMARY_TITLE + " TEXT,"
			+ COL_NEWS_SUMMARY_WORDSCOUNT + " INTEGER,"
			+ COL_NEWS_SUMMARY_IMAGE + " TEXT,"
			+ COL_NEWS_SUMMARY_PUBLISHDATE+" TEXT,"
			+ COL_NEWS_SUMMARY_TYPE + " TEXT,"
			+ COL_NEWS_SUMMARY_COLOR + " TEXT,"
			+ COL_NEWS_SUMMARY_AUTHOR + " TEXT,"
			+ COL_NEWS_SUMMARY_SOURCE + " TEXT,"
			+ COL_NEWS_SUMMARY_LINK + " TEXT,"
			+ COL_NEWS_SUMMARY_SHARE_URL + " TEXT,"
			+ COL_NEWS_SUMMARY_WEBVIEW_URL + " TEXT)";

	// 将存放新闻信息的表更名
	private static final String RENAME_NEWS_SUMMARY_TABLE_SQL = "ALTER TABLE "
			+ TABLE_NEWS_SUMMARY + " RENAME TO " + TABLE_NEWS_SUMMARY + "_old";

	/**
	 * The file name, cursor factory and schema version all come from the caller rather than from
	 * DATABASE_NAME. The version passed here is what SQLiteOpenHelper compares with the stored one
	 * to choose between onCreate and onUpgrade.
	 */
	public CacheDatabaseHelper(Context context, String name,
			CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Runs only when the database has no schema yet. The four statements do not depend on one
	 * another, so their order does not matter. Each table gets _id INTEGER PRIMARY KEY
	 * AUTOINCREMENT, so row ids are never reused.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_MENU_TABLE);
		db.execSQL(CREATE_NEWS_TABLE);
		db.execSQL(CREATE_PACKAGE_TABLE);
		db.execSQL(CREATE_NEWS_SUMMARY_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both handled pairs, 1 to 3 and 2 to 3, run the same two statements; any other version
		// pair runs no SQL here.
		if (oldVersion == 1 && newVersion == 3) {
			Logger.logDebug(
					  "database upgraded from Ver " + oldVersion + " to Ver " + newVersion);
			// Renaming first frees the name NewsSummary_Table, so the CREATE that follows does not
			// collide with an existing table. The old rows stay in NewsSummary_Table_old, and
			// nothing here copies them across. The menu, news and package tables are left as they
			// are.
			db.execSQL(RENAME_NEWS_SUMMARY_TABLE_SQL);
			// Recreates the summary table, empty, with the current column list from
			// CREATE_NEWS_SUMMARY_TABLE.
			db.execSQL(CREATE_NEWS_SUMMARY_TABLE);
		} else if (oldVersion == 2 && newVersion == 3) {
			Logger.logDebug(
					  "database upgraded from Ver " + oldVersion + " to Ver " + newVersion);
			db.execSQL(RENAME_NEWS_SUMMARY_TABLE_SQL);
			db.execSQL(CREATE_NEWS_SUMMARY_TABLE);
		}
	}
}
