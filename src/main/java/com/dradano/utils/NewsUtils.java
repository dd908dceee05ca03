/*
 * Static helpers for a news reader app. They turn server JSON into menu, summary, category,
 * channel, ad and section beans, and build the request URLs and common request parameters. They
 * also format publish times for several languages and drive sharing through system intents, the
 * WeChat SDK and a share library. The byte-based parsers first pass their input through decodeUtf8
 * and return null for empty input, and most parse loops stop at the first JSONException while
 * keeping the items already read. The static ipAddress and countryCode are written by fetchIpInfo
 * and read by isChinaUser, and many helpers read PreferenceStore and the APDApplication singleton.
 * The network lookups block, so they must run off the main thread, while the view, toast and
 * dialog helpers belong on it.
 */
package com.dradano.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradano.AppConfig;
import com.dradano.Logger;
import com.dradano.R;
import com.dradano.VersionInfo;
import com.dradano.activity.APDApplication;
import com.dradano.activity.MainFragmentActivity;
import com.dradano.bean.AdResources;
import com.dradano.bean.NewsCategory;
import com.dradano.bean.NewsChannel;
import com.dradano.bean.NewsDetail;
import com.dradano.bean.NewsGroup;
import com.dradano.bean.NewsMenu;
import com.dradano.bean.NewsPackageInfo;
import com.dradano.bean.NewsSummary;
import com.dradano.bean.PlateNews;
import com.dradano.bean.SplashScreen;
import com.dradano.bean.SubNewsList;
import com.dradano.bean.SubjectSummary;
import com.dradano.net.protocol.ServerUrls;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsUtils {

	/**
	 * IP text from the last fetchIpInfo call. It is null before any call, reset to empty at the
	 * start of each call and left empty after any failure. isChinaUser trusts countryCode only
	 * while this holds a non-empty value.
	 */
	private static String ipAddress;
	/**
	 * Country code of the user's IP.
	 */
	public static String countryCode = "中国";

	/**
	 * Collects the query parameters sent with server requests: app version, the tag from
	 * getLanguageTag, partner id, two fixed id strings, device identifiers, locale country, time
	 * zone id and a user IP value. Each call builds a new Bundle, so a caller can add its own keys
	 * without affecting other callers.
	 */
	public static Bundle buildCommonParams() {
		Bundle bundle = new Bundle();
		bundle.putString("editionId", VersionInfo.getAppVersion());
		bundle.putString("language", getLanguageTag());
		bundle.putString("partner", AppConfig.CURRENT_UID);
		bundle.putString("platformId", "351");
		bundle.putString("business", "888");

		Context appContext = APDApplication.getInstance()
				.getApplicationContext();
		// With AppConfig.FEATURE_ENABLED the IMSI and device id are read from the telephony
		// service. Otherwise the fixed AppConfig.IMSI and AppConfig.IMEI values are sent under the
		// same keys.
		if (AppConfig.FEATURE_ENABLED) {
			bundle.putString("imsi", getImsi(appContext));
			bundle.putString("imei", getDeviceId(appContext));
		} else {
			bundle.putString("imsi", AppConfig.IMSI);
			bundle.putString("imei", AppConfig.IMEI);
		}

		bundle.putString("country", getLocaleCountry());
		bundle.putString("timezone", getTimeZoneId());
		// The userIp key takes APDApplication.appSetting as it stands, not the result of
		// getLocalIpAddress, fetchPublicIp or fetchIpInfo.
		bundle.putString("userIp", APDApplication.appSetting);

		return bundle;
	}

	public static Context getAppContext() {
		return APDApplication.getAppContext();
	}

	/**
	 * Reads versionCode from this package's PackageInfo. Returns -1 when the package manager
	 * cannot find the package, after printing the stack trace.
	 */
	public static int getVersionCode() {
		PackageManager pm = getAppContext().getPackageManager();
		int versionCode = -1;
		try {
			versionCode = pm.getPackageInfo(getAppContext()
					.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
    
	/**
	 * Country part of the default locale, such as US for en_US. It is empty when the locale
	 * carries no country.
	 */
	public static String getLocaleCountry() {
		String country = Locale.getDefault().getCountry();
		return country;
	}

	/**
	 * Id of the default time zone, the value isChinaUser compares with Asia/Shanghai.
	 */
	public static String getTimeZoneId() {
		String timeZoneId = TimeZone.getDefault().getID();
		return timeZoneId;
	}

	/**
	 * Device id from the telephony service, replaced by fifteen zero characters when the service
	 * returns null. The service is queried twice, once for the test and once for the value.
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId() == null ? "000000000000000" : telephonyManager.getDeviceId();
	}

	/**
	 * Subscriber id from the telephony service, or an empty string when the service returns null.
	 */
	public static String getImsi(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId() == null ? "" : telephonyManager.getSubscriberId();
	}

	/**
	 * Get user location by IP address.
	 * 
	 * @return true if it is China user.
	 */
	public static boolean isChinaUser() {
		boolean isChinaUser;
		
		// Once fetchIpInfo has stored an IP, the answer rests only on countryCode equalling CN.
		// Before that, or after a failed lookup, it falls back to device settings and needs both
		// the language tag zh_CN and the time zone Asia/Shanghai. Example: empty ipAddress, locale
		// zh_CN and zone Asia/Hong_Kong give false.
		if (!TextUtils.isEmpty(ipAddress)) {
			isChinaUser = countryCode.equals("CN");
		} else {
			if ("zh_CN".equals(getLanguageTag())
				&& "Asia/Shanghai".equals(getTimeZoneId())) {
				isChinaUser = true;
			} else {
				isChinaUser = false;
			}
		}

		return isChinaUser;
	}

	/**
	 * Maps the default locale to the tag the server expects. A language containing neither zh nor
	 * hi becomes en, except that one containing th keeps its bare code. Otherwise a country
	 * containing HK gives zh_TW, and anything else keeps language_country. Examples: en_GB gives
	 * en, th_TH gives th, zh_HK gives zh_TW, zh_CN gives zh_CN, hi_IN gives hi_IN, fr_FR gives en.
	 */
	public static String getLanguageTag() {
		Locale loc = Locale.getDefault();

		String defaultLang;
		if (!loc.getLanguage().contains("zh") 
			&& !loc.getLanguage().contains("hi")) {
			if(loc.getLanguage().contains("th")) {
				defaultLang = loc.getLanguage();
			} else {
				defaultLang = "en";
			}
		} else if (loc.getCountry().contains("HK")) {
			defaultLang = "zh_TW";
		} else {
			defaultLang = loc.getLanguage() + "_" + loc.getCountry();
		}

		return defaultLang;
	}

	/**
	 * Tests the language saved in PreferenceStore as selected, which applyLocale writes, not the
	 * device locale.
	 */
	public static boolean isChineseSimplified() {
		return "zh_CN".equals(PreferenceStore.getLanguageSelected());
	}

	/**
	 * Only the language part of the default locale is checked, so en_US and en_GB both give true.
	 */
	public static boolean isEnglishLocale() {
		return "en".equals(Locale.getDefault().getLanguage());
	}

	/**
	 * Checks only the language code zh, so zh_CN, zh_TW and zh_HK all give true.
	 * isChineseLocaleStrict is the narrower test used by formatGreeting.
	 */
	public static boolean isChineseLocale() {
		return "zh".equals(Locale.getDefault().getLanguage());
	}

	/**
	 * False when the application context is null or there is no active network. Otherwise it
	 * returns the active network's isAvailable flag.
	 */
	public static boolean isNetworkAvailable() {
		Context context = APDApplication.getInstance()
				.getApplicationContext();
		if (null != context) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (null != activeNetworkInfo) {
				return activeNetworkInfo.isAvailable();
			}
		}

		return false;
	}

	/**
	 * Wipes four cache areas in a fixed order: the cache database file, one shared-preferences
	 * file, then the internal and the external cache directories. Each step stands alone, so a
	 * missing file or an unmounted card only makes that step do nothing.
	 */
	public static void clearCache(Context context, String... params) {
		deleteDatabaseCache(context);
		clearSharedPrefs(context);
		clearInternalCache(context);
		clearExternalCache(context);
	}

	/**
	 * Delete the files under the cache database path of the application.
	 * 
	 * @param context
	 *            Current calling context.
	 */
	public static void deleteDatabaseCache(Context context) {
		// The path is built by hand from the package name, and only cache.db is removed. The
		// boolean from delete is ignored, so a file that does not exist passes without error.
		File dir = new File("/data/data/" + context.getPackageName()
				+ "/databases/cache.db");
		dir.delete();
	}

	/**
	 * Delete the external cache files of the application.
	 * 
	 * @param context
	 *            Current calling context.
	 */
	public static void clearExternalCache(Context context) {
		// External cache is touched only while storage reports MEDIA_MOUNTED. deleteFilesIn also
		// guards against a null directory.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteFilesIn(context.getExternalCacheDir());
		}
	}

	/**
	 * Delete the internal cache files of the application.
	 * 
	 * @param context
	 *            Current calling context.
	 */
	public static void clearInternalCache(Context context) {
		// Removes only the direct children of the internal cache directory, as deleteFilesIn does.
		deleteFilesIn(context.getCacheDir());
	}

	/**
	 * Delete the files under the shared preference path of the application.
	 * 
	 * @param context
	 *            Current calling context.
	 */
	public static void clearSharedPrefs(Context context) {
		// Deletes the single preference file com.dradano.utils.xml under the package's
		// shared_prefs folder. Other preference files stay.
		File dir = new File("/data/data/" + context.getPackageName()
				+ "/shared_prefs/com.dradano.utils.xml");
		dir.delete();
	}

	/**
	 * Deletes each direct child of dir. Files are removed, but a child directory goes away only
	 * when it is already empty, because File.delete does not recurse. Null, absent or
	 * non-directory input does nothing.
	 */
	private static void deleteFilesIn(File dir) {
		if (null != dir && dir.exists() && dir.isDirectory()) {
			for (File f : dir.listFiles()) {
				f.delete();
			}
		}
	}

	/**
	 * Reports whether the Wi-Fi network is connected and logs the state. Gives false for a null
	 * context or when the connectivity service returns no Wi-Fi NetworkInfo.
	 */
	public static boolean isWifiConnected(Context context) {
		boolean isWifiConnected = false;

		if (null != context) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netWorkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (null != netWorkInfo) {
				isWifiConnected = netWorkInfo.isConnected();
				Logger.logDebug("WIFI connected : "
						+ String.valueOf(netWorkInfo.isConnected()));
			}
		}

		return isWifiConnected;
	}

	/**
	 * Uses isAvailable, not isConnected, on the mobile NetworkInfo. Gives false for a null context
	 * or when there is no mobile NetworkInfo.
	 */
	public static boolean isMobileNetworkAvailable(Context context) {
		boolean isMobileNetworkAvailable = false;

		if (null != context) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netWorkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (null != netWorkInfo) {
				isMobileNetworkAvailable = netWorkInfo.isAvailable();
			}
		}

		return isMobileNetworkAvailable;
	}

	/**
	 * Compares the external storage state with MEDIA_MOUNTED, so a read-only mount, which reports
	 * its own state, gives false.
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Creates the parent folders of a file path. Returns true for any non-empty path whether or
	 * not mkdirs succeeded, and false only for null or empty input. It is synchronized on the
	 * class, so calls through this method run one at a time.
	 */
	public static synchronized boolean ensureParentDirs(String path) {
		boolean ensured = false;

		if (!TextUtils.isEmpty(path)) {
			ensured = true;

			String parentPath = null;
			int index = -1;
			// The parent keeps its trailing separator: for a/b/c.txt it is a/b/, and mkdirs
			// creates a and b. A path with no separator, such as c.txt, creates nothing yet still
			// returns true.
			if (-1 != (index = path.lastIndexOf(File.separator))) {
				parentPath = path.substring(0, index + 1);
			}
			if (!TextUtils.isEmpty(parentPath)) {
				new File(parentPath).mkdirs();
			}
		}

		return ensured;
	}

	/**
	 * Build menu from JSON bytes.
	 * 
	 * @param jsonBytes
	 *            Menu JSON bytes.
	 * @return A menu instance, each menu instance contains a news summary list.
	 */
	public static NewsMenu parseNewsPage(byte[] jsonBytes) {
		// The raw text is tested for key names before parsing, choosing among five layouts. Every
		// layout reads pid, opid, updateTime, createTime, timezone and pkgs. Text containing
		// webViewUrl adds web view URLs to the items, ssId adds the ss fields, and
		// subCategoryNewsList adds the grouped sub lists. A key name appearing anywhere in the
		// text, even inside a value, switches the layout.
		String json = decodeUtf8(jsonBytes);
		NewsMenu menu = null;

		JSONObject jsonObject = null;
		// Null or empty bytes leave menu null, so callers must test for null before use.
		if (!TextUtils.isEmpty(json)) {
			menu = new NewsMenu();
			try {
				if (json.contains("webViewUrl")) {
					if (json.contains("subCategoryNewsList")) {
						if (json.contains("ssId")) {
							jsonObject = new JSONObject(json);
							menu.setCurrentMenuId(jsonObject.getString("pid"));
							menu.setPreviousMenuId(jsonObject.getString("opid"));
							menu.setUpdateTime(jsonObject
									.getString("updateTime"));
							menu.setCreateTime(jsonObject
									.getString("createTime"));
							menu.setTimezone(jsonObject.getString("timezone"));
							menu.setNewsSummaryList(parseListNewsWithSs(
									jsonObject,
									jsonObject.getString("createTime")));
							// The sub lists are parsed from the raw text a second time, and
							// parseSubNewsLists makes its own ssId test on the whole text.
							menu.setSubNewsSummaryList(parseSubNewsLists(json));
							menu.setNewsPackageInfoList(parsePackages(jsonObject));
						} else {
							jsonObject = new JSONObject(json);
							menu.setCurrentMenuId(jsonObject.getString("pid"));
							menu.setPreviousMenuId(jsonObject.getString("opid"));
							menu.setUpdateTime(jsonObject
									.getString("updateTime"));
							menu.setCreateTime(jsonObject
									.getString("createTime"));
							menu.setTimezone(jsonObject.getString("timezone"));
							menu.setNewsSummaryList(parseListNewsTyped(
									jsonObject,
									jsonObject.getString("createTime")));
							menu.setSubNewsSummaryList(parseSubNewsLists(json));
							menu.setNewsPackageInfoList(parsePackages(jsonObject));
						}
					} else {
						if (json.contains("ssId")) {
							jsonObject = new JSONObject(json);
							menu.setCurrentMenuId(jsonObject.getString("pid"));
							menu.setPreviousMenuId(jsonObject.getString("opid"));
							menu.setUpdateTime(jsonObject
									.getString("updateTime"));
							menu.setCreateTime(jsonObject
									.getString("createTime"));
							menu.setTimezone(jsonObject.getString("timezone"));
							menu.setNewsSummaryList(parseListNewsWithSs(
									jsonObject,
									jsonObject.getString("createTime")));
							menu.setNewsPackageInfoList(parsePackages(jsonObject));
						} else {
							jsonObject = new JSONObject(json);
							menu.setCurrentMenuId(jsonObject.getString("pid"));
							menu.setPreviousMenuId(jsonObject.getString("opid"));
							menu.setUpdateTime(jsonObject
									.getString("updateTime"));
							menu.setCreateTime(jsonObject
									.getString("createTime"));
							menu.setTimezone(jsonObject.getString("timezone"));
							menu.setNewsSummaryList(parseListNewsTyped(
									jsonObject,
									jsonObject.getString("createTime")));
							menu.setNewsPackageInfoList(parsePackages(jsonObject));
						}
					}
				} else {
					jsonObject = new JSONObject(json);
					menu.setCurrentMenuId(jsonObject.getString("pid"));
					menu.setPreviousMenuId(jsonObject.getString("opid"));
					menu.setUpdateTime(jsonObject.getString("updateTime"));
					menu.setCreateTime(jsonObject.getString("createTime"));
					menu.setTimezone(jsonObject.getString("timezone"));
					menu.setNewsSummaryList(parseListNews(jsonObject,
							jsonObject.getString("createTime")));
					menu.setNewsPackageInfoList(parsePackages(jsonObject));
				}
			} catch (JSONException e) {
				// After a JSONException the menu is still returned, holding whatever the setters
				// stored before the failure. For example, a missing opid leaves only the current
				// menu id set. A RuntimeException thrown by the item parsers is not caught here
				// and reaches the caller.
				e.printStackTrace();
			}
		}

		return menu;
	}

	/**
	 * Builds one SubNewsList per entry of subCategoryNewsList, reading position and subListName as
	 * strings. Returns null for empty text; a JSONException ends the loop and returns the groups
	 * read so far.
	 */
	private static CopyOnWriteArrayList<SubNewsList> parseSubNewsLists(
			String json) {
		CopyOnWriteArrayList<SubNewsList> subNewsSummaryLists = null;

		if (!TextUtils.isEmpty(json)) {
			subNewsSummaryLists = new CopyOnWriteArrayList<SubNewsList>();

			try {
				JSONObject jsonObject = null;
				jsonObject = new JSONObject(json);
				JSONArray subLists = jsonObject
						.getJSONArray("subCategoryNewsList");
				for (int h = 0; h < subLists.length(); ++h) {
					JSONObject subListObject = subLists.getJSONObject(h);

					SubNewsList subNewsList = new SubNewsList();

					subNewsList.setPosition(subListObject.getString("position"));
					subNewsList.setSubListName(subListObject.getString("subListName"));

					// The ssId test covers the whole document. Once any part mentions ssId, every
					// sub list goes through the parser that also requires viewType, jumpType,
					// ssId, ssImgUrl and ssTitle on each item.
					if (json.contains("ssId")) {
						subNewsList.setNewsSummaryList(parseSubListNews(subListObject));
					} else {
						subNewsList.setNewsSummaryList(parseSubListNewsBasic(subListObject));

					}
					subNewsSummaryLists.add(subNewsList);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return subNewsSummaryLists;
	}

	/**
	 * Reads subList into summaries with the base fields plus webViewUrl, view and jump types and
	 * the ss fields. A missing key in one item stops the loop and returns the items already added,
	 * never null. Unlike the top-level list parsers, createTime is not set.
	 */
	private static CopyOnWriteArrayList<NewsSummary> parseSubListNews(
			JSONObject subLIstObject) {
		CopyOnWriteArrayList<NewsSummary> summaryList = new CopyOnWriteArrayList<NewsSummary>();

		try {
			JSONArray subList = subLIstObject.getJSONArray("subList");
			for (int j = 0; j < subList.length(); ++j) {
				JSONObject summary = subList.getJSONObject(j);

				NewsSummary newsSummary = new NewsSummary();
				newsSummary.setId(summary.getString("id"));
				newsSummary.setTitle(summary.getString("title"));
				newsSummary.setImageUrl(summary.getString("imageUrl"));
				newsSummary.setWebViewUrl(summary.getString("webViewUrl"));
				newsSummary.setShareUrl(summary.getString("shareUrl"));
				newsSummary.setPublishDate(summary.getString("publishDate"));
				newsSummary.setAuthor(summary.getString("author"));
				newsSummary.setSource(summary.getString("source"));
				newsSummary.setLink(summary.getString("link"));
				newsSummary.setWords(summary.getString("words"));
				newsSummary.setType(summary.getString("type"));
				newsSummary.setColor(summary.getString("color"));

				newsSummary.setViewType(summary.getInt("viewType"));
				newsSummary.setJumpType(summary.getInt("jumpType"));
				newsSummary.setSsId(summary.getInt("ssId"));
				newsSummary.setSsImgUrl(summary.getString("ssImgUrl"));
				newsSummary.setSsTitle(summary.getString("ssTitle"));
				summaryList.add(newsSummary);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return summaryList;
	}

	/**
	 * Same as parseSubListNews without the view, jump and ss fields, for documents that never
	 * mention ssId.
	 */
	private static CopyOnWriteArrayList<NewsSummary> parseSubListNewsBasic(
			JSONObject subLIstObject) {
		CopyOnWriteArrayList<NewsSummary> summaryList = new CopyOnWriteArrayList<NewsSummary>();

		try {
			JSONArray subList = subLIstObject.getJSONArray("subList");
			for (int j = 0; j < subList.length(); ++j) {
				JSONObject summary = subList.getJSONObject(j);

				NewsSummary newsSummary = new NewsSummary();
				newsSummary.setId(summary.getString("id"));
				newsSummary.setTitle(summary.getString("title"));
				newsSummary.setImageUrl(summary.getString("imageUrl"));
				newsSummary.setWebViewUrl(summary.getString("webViewUrl"));
				newsSummary.setShareUrl(summary.getString("shareUrl"));
				newsSummary.setPublishDate(summary.getString("publishDate"));
				newsSummary.setAuthor(summary.getString("author"));
				newsSummary.setSource(summary.getString("source"));
				newsSummary.setLink(summary.getString("link"));
				newsSummary.setWords(summary.getString("words"));
				newsSummary.setType(summary.getString("type"));
				newsSummary.setColor(summary.getString("color"));

				summaryList.add(newsSummary);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return summaryList;
	}

	/**
	 * Reads each pkgs entry into a NewsPackageInfo holding url and the ts timestamp string. If
	 * pkgs or one of those keys is absent, the entries read so far are returned, possibly none.
	 */
	private static ArrayList<NewsPackageInfo> parsePackages(JSONObject jsonNode) {
		ArrayList<NewsPackageInfo> packages = new ArrayList<NewsPackageInfo>();

		try {
			JSONArray pkgs = jsonNode.getJSONArray("pkgs");
			for (int i = 0; i < pkgs.length(); ++i) {
				JSONObject pkg = pkgs.getJSONObject(i);
				NewsPackageInfo newsPackageInfo = new NewsPackageInfo();
				newsPackageInfo.setUrl(pkg.getString("url"));
				newsPackageInfo.setTimestamp(pkg.getString("ts"));
				packages.add(newsPackageInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return packages;
	}

	/**
	 * Parses the top-level list for documents without webViewUrl. Each item also gets the
	 * menu-wide createTime passed in. Its type id is the typeId field when present, non-empty and
	 * not the text null, and otherwise one derived from its color by mapColorToTypeId.
	 */
	private static CopyOnWriteArrayList<NewsSummary> parseListNews(
			JSONObject jsonNode, String createTime) {
		CopyOnWriteArrayList<NewsSummary> summaryList = new CopyOnWriteArrayList<NewsSummary>();

		try {
			JSONArray summaryNode = jsonNode.getJSONArray("list");
			for (int i = 0; i < summaryNode.length(); ++i) {
				JSONObject newsObject = summaryNode.getJSONObject(i);

				NewsSummary newsSummary = new NewsSummary();
				newsSummary.setId(newsObject.getString("id"));
				newsSummary.setTitle(newsObject.getString("title"));
				newsSummary.setImageUrl(newsObject.getString("imageUrl"));
				newsSummary.setShareUrl(newsObject.getString("shareUrl"));
				newsSummary.setPublishDate(newsObject.getString("publishDate"));
				newsSummary.setCreateTime(createTime);
				newsSummary.setAuthor(newsObject.getString("author"));
				newsSummary.setSource(newsObject.getString("source"));
				newsSummary.setLink(newsObject.getString("link"));
				newsSummary.setWords(newsObject.getString("words"));
				newsSummary.setType(newsObject.getString("type"));
				newsSummary.setColor(newsObject.getString("color"));

				// An absent, empty or null-text typeId all land in the catch below. getString
				// throws JSONException for an absent key, and the two other cases throw a
				// RuntimeException, so all three share the color fallback.
				try {
					if (newsObject.getString("typeId").equalsIgnoreCase("null")
							|| TextUtils
									.isEmpty(newsObject.getString("typeId"))) {
						throw new RuntimeException();
					} else {
						newsSummary.setTypeId(newsObject.getString("typeId"));
					}
				} catch (Exception e) {
					Logger.logDebug("****TYPE ID NOT FOUND!!!****");
					// Color fallback example: with no typeId, color #0077F6 gives 1002. Color
					// #ff1d22 gives 1008 and also rewrites the item's color to #a20430.
					String typeId = mapColorToTypeId(
							newsObject.getString("color"), newsSummary);
					if (TextUtils.isEmpty(typeId)) {
						// An item with neither a usable typeId nor a mapped color throws a
						// RuntimeException. The outer catch handles only JSONException, so this
						// aborts the whole parse and reaches the caller of parseNewsPage.
						throw new RuntimeException(e);
					} else {
						newsSummary.setTypeId(typeId);
					}
				}

				summaryList.add(newsSummary);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return summaryList;
	}

	/**
	 * Variant for documents holding both webViewUrl and ssId. It reads every field of
	 * parseListNewsTyped plus viewType, jumpType, ssId, ssImgUrl and ssTitle. The typeId fallback
	 * is the same, and an unmapped item again aborts the whole parse.
	 */
	private static CopyOnWriteArrayList<NewsSummary> parseListNewsWithSs(
			JSONObject jsonNode, String createTime) {
		CopyOnWriteArrayList<NewsSummary> summaryList = new CopyOnWriteArrayList<NewsSummary>();

		try {
			JSONArray summaryNode = jsonNode.getJSONArray("list");
			for (int i = 0; i < summaryNode.length(); ++i) {
				JSONObject newsObject = summaryNode.getJSONObject(i);

				NewsSummary newsSummary = new NewsSummary();
				newsSummary.setId(newsObject.getString("id"));
				newsSummary.setTitle(newsObject.getString("title"));
				newsSummary.setImageUrl(newsObject.getString("imageUrl"));
				newsSummary.setWebViewUrl(newsObject.getString("webViewUrl"));
				newsSummary.setShareUrl(newsObject.getString("shareUrl"));
				newsSummary.setPublishDate(newsObject.getString("publishDate"));
				newsSummary.setCreateTime(createTime);
				newsSummary.setAuthor(newsObject.getString("author"));
				newsSummary.setSource(newsObject.getString("source"));
				newsSummary.setLink(newsObject.getString("link"));
				newsSummary.setWords(newsObject.getString("words"));
				newsSummary.setType(newsObject.getString("type"));
				newsSummary.setColor(newsObject.getString("color"));
				newsSummary.setViewType(newsObject.getInt("viewType"));
				newsSummary.setJumpType(newsObject.getInt("jumpType"));
				newsSummary.setSsId(newsObject.getInt("ssId"));
				newsSummary.setSsImgUrl(newsObject.getString("ssImgUrl"));
				newsSummary.setSsTitle(newsObject.getString("ssTitle"));

				try {
					if (newsObject.getString("typeId").equalsIgnoreCase("null")
							|| TextUtils
									.isEmpty(newsObject.getString("typeId"))) {
						throw new RuntimeException();
					} else {
						newsSummary.setTypeId(newsObject.getString("typeId"));
					}
				} catch (Exception e) {
					Logger.logDebug("****TYPE ID NOT FOUND!!!****");
					String typeId = mapColorToTypeId(
							newsObject.getString("color"), newsSummary);
					if (TextUtils.isEmpty(typeId)) {
						throw new RuntimeException(e);
					} else {
						newsSummary.setTypeId(typeId);
					}
				}

				summaryList.add(newsSummary);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return summaryList;
	}

	/**
	 * Variant for documents with webViewUrl but no ssId: parseListNews plus the webViewUrl field
	 * of each item.
	 */
	private static CopyOnWriteArrayList<NewsSummary> parseListNewsTyped(
			JSONObject jsonNode, String createTime) {
		CopyOnWriteArrayList<NewsSummary> summaryList = new CopyOnWriteArrayList<NewsSummary>();

		try {
			JSONArray summaryNode = jsonNode.getJSONArray("list");
			for (int i = 0; i < summaryNode.length(); ++i) {
				JSONObject newsObject = summaryNode.getJSONObject(i);

				NewsSummary newsSummary = new NewsSummary();
				newsSummary.setId(newsObject.getString("id"));
				newsSummary.setTitle(newsObject.getString("title"));
				newsSummary.setImageUrl(newsObject.getString("imageUrl"));
				newsSummary.setWebViewUrl(newsObject.getString("webViewUrl"));
				newsSummary.setShareUrl(newsObject.getString("shareUrl"));
				newsSummary.setPublishDate(newsObject.getString("publishDate"));
				newsSummary.setCreateTime(createTime);
				newsSummary.setAuthor(newsObject.getString("author"));
				newsSummary.setSource(newsObject.getString("source"));
				newsSummary.setLink(newsObject.getString("link"));
				newsSummary.setWords(newsObject.getString("words"));
				newsSummary.setType(newsObject.getString("type"));
				newsSummary.setColor(newsObject.getString("color"));

				try {
					if (newsObject.getString("typeId").equalsIgnoreCase("null")
							|| TextUtils
									.isEmpty(newsObject.getString("typeId"))) {
						throw new RuntimeException();
					} else {
						newsSummary.setTypeId(newsObject.getString("typeId"));
					}
				} catch (Exception e) {
					Logger.logDebug("****TYPE ID NOT FOUND!!!****");
					String typeId = mapColorToTypeId(
							newsObject.getString("color"), newsSummary);
					if (TextUtils.isEmpty(typeId)) {
						throw new RuntimeException(e);
					} else {
						newsSummary.setTypeId(typeId);
					}
				}

				summaryList.add(newsSummary);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return summaryList;
	}

	/**
	 * Decodes UTF-8 bytes for the parsers and logs the full text. Null input, zero-length input
	 * and bytes that decode to an empty string all give null, so callers need a single emptiness
	 * test.
	 */
	public static String decodeUtf8(byte[] bytes) {
		String string = null;

		if (null != bytes && bytes.length >= 1) {
			try {
				string = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				string = "";
			}
			if (TextUtils.isEmpty(string)) {
				string = null;
			} else {
				Logger.logDebug("MenuJSON:" + string);
			}
		}

		return string;
	}

	/**
	 * Uses APDTemp on external storage when it is mounted, else APDTemp under the app's files
	 * directory, and creates the folder if absent. The path is returned with a trailing slash so
	 * callers can append a file name directly. The choice is made on every call, so the location
	 * can change between calls if the storage state changes.
	 */
	public static String getTempDirPath(Context context) {
		String tempDirPath = null;

		if (isExternalStorageMounted()) {
			tempDirPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/APDTemp/";
		} else {
			tempDirPath = context.getFilesDir().getAbsolutePath() + "/APDTemp/";
		}

		File tempDir = new File(tempDirPath);
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}

		return tempDirPath;
	}

	/**
	 * Writes the bytes to name.txt in the temp folder. When fileName is empty the name is the
	 * current time in milliseconds. Returns the written path, or null when writing failed.
	 */
	public static String saveTempText(String fileName, byte[] bytes) {
		String destPath = null;

		if (TextUtils.isEmpty(fileName)) {
			destPath = getTempDirPath(APDApplication.getInstance())
					+ System.currentTimeMillis() + ".txt";
		} else {
			destPath = getTempDirPath(APDApplication.getInstance()) + fileName
					+ ".txt";
		}

		return writeBytesToFile(destPath, bytes);
	}

	/**
	 * The file name joins both ids, so menu 12 and news 345 give 12_345.zip. A second save with
	 * the same ids overwrites the first, because FileOutputStream truncates an existing file.
	 */
	public static String saveTempZip(String menuId, String newsId, byte[] bytes) {
		String destPath = getTempDirPath(APDApplication.getInstance()) + menuId
				+ "_" + newsId + ".zip";

		return writeBytesToFile(destPath, bytes);
	}

	/**
	 * The name is used as given with .jpg appended; unlike saveTempText there is no fallback name.
	 */
	public static String saveTempJpg(String fileName, byte[] bytes) {
		String destPath = null;

		destPath = getTempDirPath(APDApplication.getInstance()) + fileName
				+ ".jpg";

		return writeBytesToFile(destPath, bytes);
	}

	/**
	 * Copies the byte array into destPath through a 1 KB buffer, replacing any existing file.
	 * Returns destPath on success and null on an IO failure, such as a parent folder that does not
	 * exist. Both streams are closed in the finally block on every path.
	 */
	private static String writeBytesToFile(final String destPath, byte[] bytes) {
		OutputStream out = null;
		byte[] buffer = new byte[1024];
		int length;
		ByteArrayInputStream fin = null;
		String path = destPath;

		try {
			out = new FileOutputStream(path);
			fin = new ByteArrayInputStream(bytes);
			while ((length = fin.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			path = null;
		} catch (IOException e) {
			e.printStackTrace();
			path = null;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (fin != null) {
					fin.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return path;
	}

	/**
	 * Hashes the UTF-8 bytes of string with MD5 and returns 32 lowercase hex digits. Any failure,
	 * including a null argument, is caught and gives an empty string.
	 */
	public static String md5Hex(final String string) {
		String hexString = "";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(string.getBytes("UTF-8"));
			byte[] byteArray = md5.digest();
			StringBuffer md5StrBuff = new StringBuffer();

			for (int i = 0; i < byteArray.length; i++) {
				// Integer.toHexString drops leading zeros, so a byte of 0x0a alone would print as
				// a. The padding keeps two digits per byte and the output length fixed.
				if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
					md5StrBuff.append("0").append(
							Integer.toHexString(0xFF & byteArray[i]));
				} else {
					md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
				}
			}
			hexString = md5StrBuff.toString();
		} catch (Exception e) {
			e.printStackTrace();
			hexString = "";
		}
		return hexString;
	}

	/**
	 * Resolves the string resource through the activity and shows it at once. duration is passed
	 * to Toast.makeText unchanged, so it takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
	 */
	public static void showToast(Activity context, int stringId, int duration) {
		Toast.makeText(context, stringId, duration).show();
	}

	/**
	 * Sets the plate image for a category color. Eighteen colors each map to a drawable pair, pN
	 * when selected and pN_1 otherwise, and any other color falls back to the p1 pair. Matching is
	 * done on the lower-cased string, so #FF1D22 matches #ff1d22. A null or empty color leaves the
	 * image unchanged.
	 */
	public static void setColorPlateImage(ImageView colorPlateImage,
			String color, boolean isSelected) {
		if (!TextUtils.isEmpty(color)) {
			// Locale.ENGLISH keeps the lower-casing independent of the device language, so the hex
			// letters convert the same way on every device.
			String currentColor = color.toLowerCase(Locale.ENGLISH);

			if (currentColor.equals("#0077f6")) {
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p1);
				} else {
					colorPlateImage.setImageResource(R.drawable.p1_1);
				}
			} else if (currentColor.equals("#100cab")) {
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p2);
				} else {
					colorPlateImage.setImageResource(R.drawable.p2_1);
				}
			} else if (currentColor.equals("#ff1d22")) {
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p3);
				} else {
					colorPlateImage.setImageResource(R.drawable.p3_1);
				}
			} else if (currentColor.equals("#ffa200")) {
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p4);
				} else {
					colorPlateImage.setImageResource(R.drawable.p4_1);
				}
			} else if (currentColor.equals("#ff00d2")) {
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p5);
				} else {
					colorPlateImage.setImageResource(R.drawable.p5_1);
				}
			} else if (currentColor.equals("#8f8f8f")) {
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p6);
				} else {
					colorPlateImage.setImageResource(R.drawable.p6_1);
				}
			} else if (currentColor.equals("#ff5a00")) {
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p7);
				} else {
					colorPlateImage.setImageResource(R.drawable.p7_1);
				}
			} else if (currentColor.equals("#76cefc")) {
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p8);
				} else {
					colorPlateImage.setImageResource(R.drawable.p8_1);
				}
			} else if (currentColor.equals("#009436")) {
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p9);
				} else {
					colorPlateImage.setImageResource(R.drawable.p9_1);
				}
			} else if (currentColor.equals("#04e4ac")) {
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p10);
				} else {
					colorPlateImage.setImageResource(R.drawable.p10_1);
				}
			} else if (currentColor.equals("#6009c1")) {
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p11);
				} else {
					colorPlateImage.setImageResource(R.drawable.p11_1);
				}
			} else if (currentColor.equals("#ffcd03")) {
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p12);
				} else {
					colorPlateImage.setImageResource(R.drawable.p12_1);
				}
			} else if (currentColor.equals("#c11bf1")) {
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p13);
				} else {
					colorPlateImage.setImageResource(R.drawable.p13_1);
				}
			} else if (currentColor.equals("#a20430")) {
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p14);
				} else {
					colorPlateImage.setImageResource(R.drawable.p14_1);
				}
			} else if (currentColor.equals("#74eb0b")) {
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p15);
				} else {
					colorPlateImage.setImageResource(R.drawable.p15_1);
				}
			} else if (currentColor.equals("#e91e63")) {
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p16);
				} else {
					colorPlateImage.setImageResource(R.drawable.p16_1);
				}
			} else if (currentColor.equals("#009688")) {
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p17);
				} else {
					colorPlateImage.setImageResource(R.drawable.p17_1);
				}
			} else if (currentColor.equals("#795548")) {
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p18);
				} else {
					colorPlateImage.setImageResource(R.drawable.p18_1);
				}
			} else {
				// Unknown colors show the same p1 pair as #0077f6.
				if (isSelected) {
					colorPlateImage.setImageResource(R.drawable.p1);
				} else {
					colorPlateImage.setImageResource(R.drawable.p1_1);
				}
			}
		}
	}

	/**
	 * Maps a category color, ignoring case, to its numeric type id as text. Fifteen colors are
	 * known; an empty or unknown color gives an empty string. Two colors also rewrite
	 * newsSummary's color, swapping #ff1d22 and #a20430, so the caller's summary changes as a side
	 * effect.
	 */
	public static String mapColorToTypeId(String currentColor,
			NewsSummary newsSummary) {
		String typeId = "";
		if (TextUtils.isEmpty(currentColor)) {

		} else if (currentColor.equalsIgnoreCase("#ff1d22")) {
			// Example: input #FF1D22 yields 1008 and the summary's color becomes #a20430. Input
			// #a20430 yields 1001 and the color becomes #ff1d22.
			newsSummary.setColor("#a20430");
			typeId = "1008";
		} else if (currentColor.equalsIgnoreCase("#0077f6")) {
			typeId = "1002";
		} else if (currentColor.equalsIgnoreCase("#c11bf1")) {
			typeId = "1003";
		} else if (currentColor.equalsIgnoreCase("#04e4ac")) {
			typeId = "1004";
		} else if (currentColor.equalsIgnoreCase("#6009c1")) {
			typeId = "1005";
		} else if (currentColor.equalsIgnoreCase("#74eb0b")) {
			typeId = "1006";
		} else if (currentColor.equalsIgnoreCase("#100cab")) {
			typeId = "1007";
		} else if (currentColor.equalsIgnoreCase("#a20430")) {
			newsSummary.setColor("#ff1d22");
			typeId = "1001";
		} else if (currentColor.equalsIgnoreCase("#ffa200")) {
			typeId = "1009";
		} else if (currentColor.equalsIgnoreCase("#ff00d2")) {
			typeId = "1010";
		} else if (currentColor.equalsIgnoreCase("#8f8f8f")) {
			typeId = "1011";
		} else if (currentColor.equalsIgnoreCase("#ff5a00")) {
			typeId = "1012";
		} else if (currentColor.equalsIgnoreCase("#76cefc")) {
			typeId = "1013";
		} else if (currentColor.equalsIgnoreCase("#009436")) {
			typeId = "1014";
		} else if (currentColor.equalsIgnoreCase("#ffcd03")) {
			typeId = "1015";
		}

		return typeId;
	}

	/**
	 * Applies the color matrix for typeId to the image view. findColorMatrix never returns null,
	 * so this always installs a filter, replacing any earlier one, and always returns true.
	 */
	public static boolean applyColorFilter(ImageView imageView, String typeId) {
		boolean success = false;

		float[] array = findColorMatrix(typeId);
		if (null != array) {
			ColorMatrix cm = new ColorMatrix();
			cm.set(array);
			imageView.setColorFilter(new ColorMatrixColorFilter(cm));
			success = true;
		}

		return success;
	}

	/**
	 * Looks up the first stored category whose id equals typeId and uses its layer color matrix
	 * text. An empty layer color, an empty typeId or no match gives the identity matrix, whose
	 * four rows of five values leave every channel unchanged.
	 */
	private static float[] findColorMatrix(String typeId) {
		float[] matrixArray = null;

		if (!TextUtils.isEmpty(typeId)) {
			for (NewsCategory category : PreferenceStore.getNewsCategories()) {
				if (category.getCategoryId().equals(typeId)) {
					if (TextUtils.isEmpty(category.getLayerColor())) {
						matrixArray = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0,
								0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };
					} else {
						// parseColorMatrix returns the identity matrix itself for malformed text,
						// so every path ends with twenty numbers.
						matrixArray = parseColorMatrix(category.getLayerColor());
					}
					break;
				}
			}
		}

		if (null == matrixArray) {
			matrixArray = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1,
					0, 0, 0, 0, 0, 1, 0 };
		}

		return matrixArray;
	}

	/**
	 * Shows an indeterminate spinner with the given message and returns it so the caller can
	 * dismiss it. The back key cancels it, but a touch outside does not. A null cancelListener
	 * installs a DialogCancelListener bound to the activity, so a cancel always has a handler.
	 */
	public static ProgressDialog showProgressDialog(Activity context,
			int messageId, final DialogInterface.OnDismissListener dismissListener,
			final DialogInterface.OnCancelListener cancelListener) {
		DialogCancelListener internalCancelListener = new DialogCancelListener(context);

		ProgressDialog dialog = new ProgressDialog(context);

		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(APDApplication.getInstance()
				.getApplicationContext().getString(messageId));
		dialog.setCancelable(true);
		dialog.setIndeterminate(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(dismissListener);
		if (cancelListener != null) {
			dialog.setOnCancelListener(cancelListener);
		} else {
			dialog.setOnCancelListener(internalCancelListener);
		}
		dialog.show();

		return dialog;
	}

	public static boolean isShareAppInstalled() {
		boolean isInstalled = false;

		try {
			PackageManager pm = APDApplication.getInstance()
					.getPackageManager();
			if (pm.getPackageInfo(AppConfig.GOOGLE_PLAY_PACKAGE, 0) != null) {
				isInstalled = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		return isInstalled;
	}
    
	/**
	 * Compares years, month numbers and days of month, in the default time zone. Within one month
	 * the day must be exactly one less. Across a boundary the target must be the last day of the
	 * month before. Example: now 1 April, target 31 March gives true; target 30 March gives false.
	 */
	public static boolean isYesterday(long createTime) {
		// Each date part is printed with SimpleDateFormat and parsed back to an int, so the
		// comparison follows the default time zone. For the last-day test, February depends on
		// isLeapYear, which reads the year from the current clock.
		boolean result = false;

		Logger.logDebug("create time: " + createTime);

		int currentYear = -1;
		int currentMonth = -1;
		int currentDay = -1;
		int targetYear = -1;
		int targetMonth = -1;
		int targetDay = -1;
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.US);

		SimpleDateFormat sdfmm = new SimpleDateFormat("M", Locale.US);
		SimpleDateFormat sdfyy = new SimpleDateFormat("yyyy", Locale.US);
		date.setTime(System.currentTimeMillis());
		currentDay = Integer.parseInt(sdf.format(date));
		currentMonth = Integer.parseInt(sdfmm.format(date));
		currentYear = Integer.parseInt(sdfyy.format(date));
		date.setTime(createTime);
		targetDay = Integer.parseInt(sdf.format(date));
		targetMonth = Integer.parseInt(sdfmm.format(date));
		targetYear = Integer.parseInt(sdfyy.format(date));

		Logger.logDebug("currentMonth--Day: " + currentMonth + "--"
				+ currentDay);
		Logger.logDebug("targetMonth--Day: " + targetMonth + "--" + targetDay);

		if ((currentYear == targetYear) && (currentMonth == targetMonth)
				&& (currentDay - targetDay) == 1) {
			result = true;
		} else if ((((currentYear == targetYear) && (currentMonth - targetMonth) == 1)
				|| ((currentYear - targetYear) == 1 && currentMonth == 1 && targetMonth == 12))
				&& (isLastDayOfMonth(targetMonth, targetDay))) {
			// The year-crossing case covers only December against January. Example: now 1 January
			// and target 31 December of the year before gives true.
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Tells whether targetDay is the last day of month targetMonth, counted 1 to 12. The last day
	 * is 31 for the seven long months and 30 for April, June, September and November. For February
	 * it is 29 or 28, as isLeapYear decides. Any other month number falls into the February
	 * branch.
	 */
	private static boolean isLastDayOfMonth(int targetMonth, int targetDay) {
		boolean result = false;

		if ((targetMonth == 1) || (targetMonth == 3) || (targetMonth == 5)
				|| (targetMonth == 7) || (targetMonth == 8)
				|| (targetMonth == 10) || (targetMonth == 12)) {
			if (targetDay == 31) {
				result = true;
			} else {
				result = false;
			}
		} else if ((targetMonth == 4) || (targetMonth == 6)
				|| (targetMonth == 9) || (targetMonth == 11)) {
			if (targetDay == 30) {
				result = true;
			} else {
				result = false;
			}
		} else {
			if (isLeapYear()) {
				if (targetDay == 29) {
					result = true;
				} else {
					result = false;
				}
			} else {
				if (targetDay == 28) {
					result = true;
				} else {
					result = false;
				}
			}
		}

		return result;
	}

	/**
	 * Applies the Gregorian rule to the year of the current clock in the default zone. A year
	 * divisible by 100 is a leap year only when also divisible by 400; any other year is one when
	 * divisible by 4.
	 */
	private static boolean isLeapYear() {
		boolean result = false;

		int year = -1;
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.US);

		date.setTime(System.currentTimeMillis());
		year = Integer.parseInt(sdf.format(date));

		if (year % 100 == 0) {
			if (year % 400 == 0) {
				result = true;
			} else {
				result = false;
			}
		} else {
			if (year % 4 == 0) {
				result = true;
			} else {
				result = false;
			}
		}

		return result;
	}

	/**
	 * Formats month and day only. With a Chinese language channel the pattern is Chinese;
	 * otherwise it is the full English month name and the day, such as March 5.
	 */
	public static String formatMonthDay(long createTime) {
		SimpleDateFormat sdf = null;

		if (isChineseLanguage()) {
			sdf = new SimpleDateFormat("M 月 d 日", Locale.CHINESE);
		} else {
			sdf = new SimpleDateFormat("MMMM d", Locale.US);
		}

		Date date = new Date();
		date.setTime(createTime);
		return sdf.format(date);
	}

	/**
	 * Same output as formatMonthDay, taken for the current time.
	 */
	public static String formatTodayDate() {
		SimpleDateFormat sdf = null;

		if (isChineseLanguage()) {
			sdf = new SimpleDateFormat("M 月 d 日", Locale.CHINESE);
		} else {
			sdf = new SimpleDateFormat("MMMM d", Locale.US);
		}

		Date date = new Date();
		date.setTime(System.currentTimeMillis());
		return sdf.format(date);
	}

	/**
	 * Builds the weekday name, a spaced comma and a part-of-day word. Weekday names are Chinese
	 * only for the locales isChineseLocaleStrict accepts. The part-of-day word is a string
	 * resource read through the application context.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatGreeting() {
		Date date = new Date();
		date.setTime(System.currentTimeMillis());

		SimpleDateFormat weekSdf = null;
		if (isChineseLocaleStrict()) {
			weekSdf = new SimpleDateFormat("EEEE", Locale.CHINESE);
		} else {
			weekSdf = new SimpleDateFormat("EEEE", Locale.US);
		}

		String builder = weekSdf.format(date);

		int timeOfDay = 12;
		SimpleDateFormat timeUnitSdf = new SimpleDateFormat("HH");
		timeOfDay = Integer.parseInt(timeUnitSdf.format(date));

		String timeUnitGreeting = APDApplication.getInstance()
				.getApplicationContext().getResources()
				.getString(R.string.time_unit_evening);
		// Hours 1 to 11 give morning and 12 to 17 afternoon. Hour 0 and hours 18 to 23 keep the
		// evening default. Example: 00:30 gives the evening word and 09:00 the morning word.
		if (timeOfDay > 0 && timeOfDay < 12) {
			timeUnitGreeting = APDApplication.getInstance()
					.getApplicationContext().getResources()
					.getString(R.string.time_unit_morning);
		} else if (timeOfDay >= 12 && timeOfDay < 18) {
			timeUnitGreeting = APDApplication.getInstance()
					.getApplicationContext().getResources()
					.getString(R.string.time_unit_afternoon);
		}

		builder += " , " + timeUnitGreeting;

		return builder;
	}

	/**
	 * Format the publish time as an elapsed string.
	 * 
	 * @param createTime
	 *            The news's publish time.
	 * @return Elapsed string after formatting.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatRelativeTime(long createTime) {
		// Picks a label from absTime, the current time minus createTime. Zero or negative gives
		// just now. Under one hour gives whole minutes, at least 1; under six hours gives whole
		// hours. Older items get a clock time or a date, as traced below.
		String elapsedString = null;

		Locale defLoc = Locale.getDefault();
		String defLang = PreferenceStore.getLanguageChannel();

		long absTime = System.currentTimeMillis() - createTime;

		if (absTime <= 0) {
			elapsedString = APDApplication.getInstance()
					.getApplicationContext().getResources()
					.getString(R.string.time_unit_just_now);
		} else {
			Date date = new Date();
			date.setTime(System.currentTimeMillis());
			SimpleDateFormat currentHourFormatter = new SimpleDateFormat("HH");
			SimpleDateFormat currentMinuteFormatter = new SimpleDateFormat(
					"mm");
			int currentHour = Integer.parseInt(currentHourFormatter.format(date));
			int currentMinute = Integer.parseInt(currentMinuteFormatter.format(date));
			// Milliseconds since local midnight, at minute precision. Example: at 14:30 this is
			// 52,200,000.
			long timeOffsetFromZeroHour = 
					currentHour * 60 * 60 * 1000 + currentMinute * 60 * 1000;

			if (absTime < 60 * 60 * 1000) {
				// Example: 150,000 ms gives 2 minutes. 20,000 ms would give 0 and is shown as 1.
				int elapsedMins = (int) (absTime / (60 * 1000));
				elapsedString 
					= (elapsedMins <= 0 ? 1 : elapsedMins) + " " + APDApplication.getInstance()
								.getApplicationContext().getResources()
								.getString(R.string.time_unit_mins_ago);

			} else if (absTime < (6 * 60 * 60 * 1000)) {
				// Example: 5 hours 59 minutes is shown as 5 hours.
				int elapsedHours = (int) (absTime / (60 * 60 * 1000));
				elapsedString 
					= (elapsedHours <= 0 ? 1 : elapsedHours) + " " + APDApplication.getInstance()
							.getApplicationContext().getResources()
							.getString(R.string.time_unit_hours_ago);
			} else if (absTime >= (6 * 60 * 60 * 1000)
					&& absTime <= (24 * 60 * 60 * 1000)
					&& absTime < timeOffsetFromZeroHour) {
				// Reached when the item is 6 to 24 hours old and was published after local
				// midnight, so only its clock time is shown. Example: at 14:30 an item 8 hours old
				// shows 06:30.
				SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm");
				date = new Date();
				date.setTime(createTime);
				elapsedString = dateFormatter.format(date);
			} else if (absTime <= (24 * 60 * 60 * 1000)
					&& absTime <= timeOffsetFromZeroHour) {
				elapsedString = "";
			} else {
				// Items published before local midnight, or more than a day old, are compared by
				// calendar year. Example: at 14:30 an item 20 hours old was published at 18:30 the
				// day before. It shows as month, day and 18:30.
				SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy");
				date = new Date();
				date.setTime(createTime);
				int createYear = Integer.parseInt(yearFormatter.format(date));
				date = new Date();
				date.setTime(System.currentTimeMillis());
				int currentYear = Integer.parseInt(yearFormatter.format(date));

				if (currentYear == createYear) {
					SimpleDateFormat zhCnFormatter = new SimpleDateFormat(
							"M月d日  HH:mm", Locale.CHINA);
					SimpleDateFormat enFormatter = new SimpleDateFormat(
							"MMM d, HH:mm", Locale.ENGLISH);
					SimpleDateFormat thFormatter = new SimpleDateFormat(
							"MMM d, HH:mm", new Locale("th"));
					SimpleDateFormat esFormatter = new SimpleDateFormat(
							"MMM d, HH:mm", new Locale("es"));
					SimpleDateFormat hiFormatter = new SimpleDateFormat(
							"MMM d, HH:mm", new Locale("hi"));
					SimpleDateFormat ptFormatter = new SimpleDateFormat(
							"MMM d, HH:mm", new Locale("pt"));

					date = new Date();
					date.setTime(createTime);

					// The formatter's locale follows PreferenceStore's language channel, not the
					// device locale. Both Chinese channels share the Chinese pattern, and channels
					// not listed use English.
					if ("zh_CN".equalsIgnoreCase(defLang)
						 || "zh_TW".equalsIgnoreCase(defLang)) {
						elapsedString = zhCnFormatter.format(date);
					} else if ("en".equalsIgnoreCase(defLang)) {
						elapsedString = enFormatter.format(date);
					} else if ("th".equalsIgnoreCase(defLang)) {
						elapsedString = thFormatter.format(date);
					} else if ("es".equalsIgnoreCase(defLang)) {
						elapsedString = esFormatter.format(date);
					} else if ("hi".equalsIgnoreCase(defLang)) {
						elapsedString = hiFormatter.format(date);
					} else if ("pt".equalsIgnoreCase(defLang)) {
						elapsedString = ptFormatter.format(date);
					} else {
						elapsedString = enFormatter.format(date);
					}
				} else if (currentYear > createYear) {
					// Items from an earlier year use the same month, day and time pattern in the
					// default locale, with no year shown.
					SimpleDateFormat enFormatter = new SimpleDateFormat("MMM d, HH:mm");
					date = new Date();
					date.setTime(createTime);
					elapsedString = enFormatter.format(date);
				} else {
					elapsedString = "";
				}
			}
		}

		return elapsedString;
	}

	/**
	 * Builds a NewsDetail for newsId from the cached menus and attaches the given article JSON as
	 * its body. It scans APDApplication.newsCache menu by menu and stops at the first summary with
	 * that id. Empty arguments or no match return an empty NewsDetail, never null.
	 */
	public static NewsDetail findNewsDetail(String ssNewsJSON, String newsId) {
		NewsDetail newsDetail = new NewsDetail();

		if (!TextUtils.isEmpty(ssNewsJSON) && !TextUtils.isEmpty(newsId)) {
			Iterator<?> iterator = APDApplication.newsCache.keySet()
					.iterator();
			// The label lets the break leave both the summary loop and the menu loop as soon as a
			// match is copied.
			searcher: while (iterator.hasNext()) {
				NewsMenu menu = APDApplication.newsCache
						.get(iterator.next());
				for (NewsSummary summary : menu.getNewsSummaryList()) {
					if (summary.getId().equals(newsId)) {
						newsDetail.setId(newsId);
						newsDetail.setAuthor(summary.getAuthor());
						newsDetail.setColor(summary.getColor());
						newsDetail.setDate(summary.getPublishDate());
						newsDetail.setNews(ssNewsJSON);
						newsDetail.setTitle(summary.getTitle());
						newsDetail.setTitleImageUrl(summary.getImageUrl());
						newsDetail.setType(summary.getType());
						newsDetail.setSource(summary.getSource());
						newsDetail.setShareUrl(summary.getShareUrl());
						break searcher;
					}
				}
			}
		}

		return newsDetail;
	}

	/**
	 * Shares the title, text, target link and an image URL to Twitter through the share library's
	 * ShareAction. Results go to a ShareResultListener bound to the activity.
	 */
	public static void shareToTwitter(Activity activity, String shareTitle,
			String webPageTargetUrl, String destImageUrl, String shareText) {
		ShareResultListener listener = new ShareResultListener(activity);
		new ShareAction(activity).setPlatform(SHARE_MEDIA.TWITTER)
				.setCallback(listener).withText(shareText)
				.withTargetUrl(webPageTargetUrl)
				.withMedia(new UMImage(activity, destImageUrl))
				.withTitle(shareTitle).share();
	}

	/**
	 * Sends plain text with ACTION_SEND, with no target package and no chooser. A null context
	 * does nothing.
	 */
	public static void shareText(Context context, String shareText) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		if (null != context) {
			context.startActivity(intent);
		}
	}

	/**
	 * Shares a link to a chosen app. If packageName names an app that is not installed, the user
	 * gets a toast, plus the store page for that package when the market app is present. Otherwise
	 * empty text and URL, or an empty URL, each raise their own toast. A filled URL goes to
	 * shareWebpageToWeixin for AppConfig.WECHAT_PACKAGE, or as plain text aimed at packageName for
	 * any other target.
	 */
	public static void shareToApp(Context context, String shareText,
			String destUrl, String packageName, String quality, String summary) {
		if (!TextUtils.isEmpty(packageName) && !isPackageInstalled(packageName)) {
			String uriString = "market://details?id=" + packageName;
			Uri uri = Uri.parse(uriString);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			if (null != context) {
				String prompt = "";

				// The prompt names the channel for the four packages in AppConfig. Other packages
				// get the generic not-installed message.
				if (!TextUtils.isEmpty(packageName)
					&& packageName.equals(AppConfig.TWITTER_PACKAGE)) {
					prompt = context
							.getString(R.string.share_channel_twitter);
				} else if (!TextUtils.isEmpty(packageName)
					&& packageName.equals(AppConfig.FACEBOOK_PACKAGE)) {
					prompt = context
							.getString(R.string.share_channel_facebook);
				} else if (!TextUtils.isEmpty(packageName)
					&& packageName.equals(AppConfig.WEIBO_PACKAGE)) {
					prompt = context
							.getString(R.string.share_channel_weibo);
				} else if (!TextUtils.isEmpty(packageName)
					&& packageName.equals(AppConfig.WECHAT_PACKAGE)) {
					prompt = context
							.getString(R.string.share_channel_weixin);
				}

				if (!TextUtils.isEmpty(prompt)) {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.specific_package_no_install,
									prompt), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context,
							R.string.target_package_no_install,
							Toast.LENGTH_LONG).show();
				}

				if (isShareAppInstalled()) {
					if (null != intent.resolveActivity(context
							.getPackageManager())) {
						context.startActivity(intent);
					}
				}
			}
		} else {
			// If share text and share url empty, toast user.
			if (TextUtils.isEmpty(shareText)
					&& TextUtils.isEmpty(destUrl)) {
				Toast.makeText(context, R.string.empty_share_content, Toast.LENGTH_LONG)
					.show();
			} else {
				if (TextUtils.isEmpty(destUrl)) {
					Toast.makeText(context, R.string.empty_share_url, Toast.LENGTH_LONG).show();
				} else {
					String sendContent;
					// The package in AppConfig.FACEBOOK_PACKAGE receives the URL alone. Every
					// other target gets the text, a newline and the URL, so text Hello and URL u
					// give Hello, a newline and u.
					if (!TextUtils.isEmpty(packageName)
						   && packageName.equalsIgnoreCase(AppConfig.FACEBOOK_PACKAGE)) {
						sendContent = destUrl;
					} else {
						sendContent = shareText + "\n" + destUrl;
					}

					if (packageName.equals(AppConfig.WECHAT_PACKAGE)) {
						// A false return means the WeChat app reported a support level below the
						// threshold, and the user sees the unsupported message.
						if (!shareWebpageToWeixin(context, destUrl, shareText, quality, summary)) {
							Toast.makeText(context, R.string.friend_circle_unsupported,
								Toast.LENGTH_LONG).show();
						}
					} else {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_TEXT, sendContent);
						if (!TextUtils.isEmpty(packageName)) {
							intent.setPackage(packageName);
						}

						if (null != context) {
							context.startActivity(intent);
						}
					}
				}
			}
		}
	}

	/**
	 * Sends a link card to WeChat holding the page URL, title, summary and a thumbnail made from
	 * the about_logo drawable. Returns false only when the reported support level is below the
	 * fixed threshold. It returns true once sendReq is called, and the boolean that sendReq
	 * returns is ignored.
	 */
	public static boolean shareWebpageToWeixin(Context context, String destUrl,
		String shareTitle, String quality, String summary) {
		boolean success = false;

		IWXAPI api = WXAPIFactory.createWXAPI(context,
				"YOUR_WECHAT_APP_ID", true);

		if (api.getWXAppSupportAPI() >= 0x21020001) {
			success = true;

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = destUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);

			msg.title = shareTitle;
			msg.description = summary;

			Bitmap logoBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.about_logo);
			// bitmapToPngBytes recycles the decoded logo after encoding, so that bitmap must not
			// be used again.
			msg.thumbData = bitmapToPngBytes(logoBitmap, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction string carries the current time in milliseconds, so each request
			// gets its own id.
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = msg;

			// TYPE_FRIENDS posts to the timeline scene and TYPE_TALK to a chat session. Any other
			// quality leaves the request's default scene.
			if (quality.equals("TYPE_FRIENDS")) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			} else if (quality.equals("TYPE_TALK")) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}

			api.sendReq(req);
		}

		return success;
	}

	/**
	 * Builds the description for a WeChat card. An empty summary becomes one of two fixed labels
	 * chosen by isChineseSimplified. Otherwise text longer than 50 characters is cut to its first
	 * 50, and ... is appended. Example: a 120-character summary becomes 50 characters followed by
	 * ....
	 */
	public static String truncateSummary(String summary) {
		String result;

		if (TextUtils.isEmpty(summary)) {
			if (isChineseSimplified()) {
				result = "新闻阅读器";
			} else {
				result = "News Reader";
			}
		} else {
			int maxLength = 50;
			if (isChineseSimplified()) {
				result = summary.length() > maxLength ? summary.substring(0,
						maxLength) + "..." : summary + "...";
			} else {
				result = summary.length() > maxLength ? summary.substring(0,
						maxLength) + "..." : summary + "...";
			}
		}

		return result;
	}

	/**
	 * Rescales to exactly 99 by 99 pixels with filtering. Width and height are scaled separately,
	 * so the aspect ratio is not kept: a 400 by 300 source is scaled by 0.2475 across and 0.33
	 * down. The source bitmap is not recycled here.
	 */
	public static Bitmap scaleThumbnail(Bitmap thumbSource) {
		int thumbHeight = 99;
		int thumbWidth = 99;

		int width = thumbSource.getWidth();
		int height = thumbSource.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) thumbWidth / width,
				(float) thumbHeight / height);
		return Bitmap.createBitmap(thumbSource, 0, 0, width, height, matrix,
				true);
	}

	/**
	 * Both scale factors reduce to 0.5, so a 640 by 480 bitmap becomes 320 by 240 with filtering.
	 * The source is left untouched.
	 */
	public static Bitmap halfScale(Bitmap thumbSource) {
		int width = thumbSource.getWidth();
		int height = thumbSource.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((width / 2.0f) / width,
				(height / 2.0f) / height);
		return Bitmap.createBitmap(thumbSource, 0, 0, width, height, matrix,
				true);
	}

	/**
	 * Same flow as shareToApp, except that the WeChat branch sends newsTitleBitmap as the
	 * thumbnail through shareWebpageWithBitmap.
	 */
	public static void shareWithImage(Context context, String shareText,
			String destUrl, String packageName, String quality, 
			Bitmap newsTitleBitmap, String summary) {
		if (!TextUtils.isEmpty(packageName) && !isPackageInstalled(packageName)) {
			String uriString = "market://details?id=" + packageName;
			Uri uri = Uri.parse(uriString);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			if (null != context) {
				String prompt = "";

				if (!TextUtils.isEmpty(packageName)
						&& packageName.equals(AppConfig.TWITTER_PACKAGE)) {
					prompt = context
							.getString(R.string.share_channel_twitter);
				} else if (!TextUtils.isEmpty(packageName)
						&& packageName.equals(AppConfig.FACEBOOK_PACKAGE)) {
					prompt = context
							.getString(R.string.share_channel_facebook);
				} else if (!TextUtils.isEmpty(packageName)
						&& packageName.equals(AppConfig.WEIBO_PACKAGE)) {
					prompt = context
							.getString(R.string.share_channel_weibo);
				} else if (!TextUtils.isEmpty(packageName)
						&& packageName.equals(AppConfig.WECHAT_PACKAGE)) {
					prompt = context
							.getString(R.string.share_channel_weixin);
				}

				if (!TextUtils.isEmpty(prompt)) {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.specific_package_no_install,
									prompt), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context,
							R.string.target_package_no_install,
							Toast.LENGTH_LONG).show();
				}

				if (isShareAppInstalled()) {
					if (null != intent.resolveActivity(context
							.getPackageManager())) {
						context.startActivity(intent);
					}
				}
			}
		} else {
			// If share text and share url empty, toast user.
			if (TextUtils.isEmpty(shareText)
					&& TextUtils.isEmpty(destUrl)) {
				Toast.makeText(context, R.string.empty_share_content, Toast.LENGTH_LONG)
					.show();
			} else {
				if (TextUtils.isEmpty(destUrl)) {
					Toast.makeText(context, R.string.empty_share_url, Toast.LENGTH_LONG).show();
				} else {
					String sendContent;
					if (!TextUtils.isEmpty(packageName)
						    && packageName.equalsIgnoreCase(AppConfig.FACEBOOK_PACKAGE)) {
						sendContent = destUrl;
					} else {
						sendContent = shareText + "\n" + destUrl;
					}

					if (packageName.equals(AppConfig.WECHAT_PACKAGE)) {
						if (!shareWebpageWithBitmap(context, destUrl,
								shareText, quality, newsTitleBitmap, summary)) {
							Toast.makeText(context, R.string.friend_circle_unsupported,
								Toast.LENGTH_LONG)
								.show();
						}
					} else {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_TEXT, sendContent);
						if (!TextUtils.isEmpty(packageName)) {
							intent.setPackage(packageName);
						}

						if (null != context) {
							context.startActivity(intent);
						}
					}
				}
			}
		}
	}

	/**
	 * WeChat link card whose thumbnail comes from newsTitleBitmap and whose description is cut by
	 * truncateSummary. Returns false only when the reported support level is below the threshold.
	 */
	public static boolean shareWebpageWithBitmap(Context context, 
		String destUrl, String shareTitle, String quality,
		Bitmap newsTitleBitmap, String summary) {
		boolean success = false;

		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);

		if (api.getWXAppSupportAPI() >= 0x21020001) {
			success = true;

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = destUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);

			msg.title = shareTitle;
			msg.description = truncateSummary(summary);

			// Timeline posts take a centered square crop before the 99-pixel scaling, so their
			// thumbnail is not stretched; chat shares scale the whole bitmap to 99 by 99.
			// bitmapToPngBytes recycles only the scaled copy. newsTitleBitmap itself is kept,
			// because cropSquare is called with isToRecycle false.
			if (quality.equals("TYPE_FRIENDS")) {
				msg.thumbData = bitmapToPngBytes(
						scaleThumbnail(cropSquare(newsTitleBitmap, false)),
						true);
			} else {
				msg.thumbData = bitmapToPngBytes(
						scaleThumbnail(newsTitleBitmap), true);
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = msg;

			if (quality.equals("TYPE_FRIENDS")) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			} else if (quality.equals("TYPE_TALK")) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}

			api.sendReq(req);
		}

		return success;
	}

	/**
	 * Encodes the bitmap as PNG in memory and returns the bytes. With isToRecycle true the bitmap
	 * is recycled right after compress, so callers must not draw or reuse it afterwards.
	 */
	public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean isToRecycle) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		if (isToRecycle) {
			bitmap.recycle();
		}

		byte[] pngBytes = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pngBytes;
	}

	/**
	 * Asks the package manager for packageName's info, and success means the package is installed.
	 * Null or empty names give false without a lookup.
	 */
	public static boolean isPackageInstalled(String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			try {
				APDApplication.getInstance()
						.getApplicationContext().getPackageManager()
						.getPackageInfo(packageName, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Reads the whole stream into memory through a 50 KB buffer. Returns null for a null stream or
	 * when a read fails, because bytes is assigned only after the loop ends. The input stream is
	 * not closed here, so closing it stays with the caller.
	 */
	public static byte[] readStreamBytes(InputStream is) {
		byte[] bytes = null;

		if (null != is) {
			int length;
			int size = 1024 * 50;
			byte[] tempBuffer = new byte[size];
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			try {
				while ((length = is.read(tempBuffer)) != -1) {
					bos.write(tempBuffer, 0, length);
				}

				bytes = bos.toByteArray();
				bos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bytes;
	}

	/**
	 * Builds decoding options that subsample an image to about the display size. A bounds-only
	 * decode reads the source width and height without pixels. inSampleSize then doubles while
	 * both halved sides, divided by it, still exceed the requested sizes. A non-positive display
	 * size returns options that decode at full size.
	 */
	public static BitmapFactory.Options computeSampleOptions(byte[] imageBytes,
			int displayHeight, int displayWidth) {
		Logger.logDebug("pic resize begin: " + System.currentTimeMillis());
		BitmapFactory.Options options = new BitmapFactory.Options();
		int scalingFactor = 1;
		Logger.logDebug("pic displayWidth : " + displayWidth);
		Logger.logDebug("pic displayHeight : " + displayHeight);
		if (displayHeight <= 0 || displayWidth <= 0) {
			options.inJustDecodeBounds = false;
		} else {
			options.inJustDecodeBounds = true;
			InputStream is = new ByteArrayInputStream(imageBytes);
			BitmapFactory.decodeStream(is, null, options);
			int originalWidth = options.outWidth;
			int originalHeight = options.outHeight;
			Logger.logDebug("original pic width : " + originalWidth);
			Logger.logDebug("original pic height : " + originalHeight);

			// Example: a source 4000 wide and 3000 high, for a display 800 high and 600 wide,
			// halves to 2000 by 1500. Factor 1 passes both tests and doubles to 2. Then 750 is not
			// above 800, so the sample size is 2 and the decode yields 2000 by 1500.
			if (originalHeight > displayHeight || originalWidth > displayWidth) {
				final int halfHeight = originalHeight / 2;
				final int halfWidth = originalWidth / 2;

				// Calculate the largest inSampleSize value that is a power of 2
				// and keeps both
				// height and width larger than the requested height and width.
				while ((halfHeight / scalingFactor) > displayHeight
						&& (halfWidth / scalingFactor) > displayWidth) {
					scalingFactor *= 2;
				}
			}
			Logger.logDebug("pic sample size : " + scalingFactor);
			// Reset to false so the caller's real decode returns pixels. Left true, BitmapFactory
			// would only fill the size fields and return no bitmap.
			options.inJustDecodeBounds = false;
			options.inSampleSize = scalingFactor;
			Logger.logDebug("pic resize end: " + System.currentTimeMillis());
			// Low-memory devices also decode in RGB_565, two bytes per pixel instead of four.
			if (NewsUtils.isLowMemoryDevice()) {
				Logger.logDebug("small max memory, RGB565 used!");
				options.inPreferredConfig = Bitmap.Config.RGB_565;
			}
		}

		return options;
	}

	/**
	 * Like computeSampleOptions, but the sample size is fixed at 2 whenever both display sizes are
	 * positive. The bounds pass only logs the source size. Example: 1200 by 800 decodes to 600 by
	 * 400.
	 */
	public static BitmapFactory.Options computeHalfSampleOptions(
			byte[] imageBytes, int displayHeight, int displayWidth) {
		Logger.logDebug("pic resize begin: " + System.currentTimeMillis());
		BitmapFactory.Options options = new BitmapFactory.Options();
		int scalingFactor = 1;
		Logger.logDebug("pic displayWidth : " + displayWidth);
		Logger.logDebug("pic displayHeight : " + displayHeight);
		if ((displayHeight <= 0) || (displayWidth <= 0)) {
			options.inJustDecodeBounds = false;
		} else {
			options.inJustDecodeBounds = true;

			InputStream is = new ByteArrayInputStream(imageBytes);
			BitmapFactory.decodeStream(is, null, options);
			int originalWidth = options.outWidth;
			int originalHeight = options.outHeight;
			Logger.logDebug("original pic width : " + originalWidth);
			Logger.logDebug("original pic height : " + originalHeight);
			// The factor does not depend on the source size read above, so even a small image is
			// halved.
			scalingFactor = 2;
			Logger.logDebug("pic sample size : " + scalingFactor);
			options.inJustDecodeBounds = false;
			options.inSampleSize = scalingFactor;
			Logger.logDebug("pic resize end: " + System.currentTimeMillis());

			if (NewsUtils.isLowMemoryDevice()) {
				Logger.logDebug("small max memory, RGB565 used!");
				options.inPreferredConfig = Bitmap.Config.RGB_565;
			}
		}

		return options;
	}

	/**
	 * True when APDApplication.maxMemory is at most 16 × 1024 × 1024 or the platform API level is
	 * 10 or lower. The decode options then switch to RGB_565.
	 */
	public static boolean isLowMemoryDevice() {
		return ((APDApplication.maxMemory <= 1024 * 1024 * 16) 
				|| (Build.VERSION.SDK_INT <= 10));
	}

	/**
	 * Parses a color string into an ARGB int. Null, empty or the text null gives the color
	 * #0077f6, as does anything Color.parseColor rejects, such as 0077f6 without the leading #.
	 * That is also the color of the p1 plate.
	 */
	public static int parseColorSafe(String color) {
		int retColor = 0;

		if (!TextUtils.isEmpty(color) && !color.equalsIgnoreCase("null")) {
			try {
				retColor = Color.parseColor(color);
			} catch (Exception e) {
				Logger.printExceptionError(e, "");
				retColor = Color.parseColor("#0077f6");
			}
		} else {
			retColor = Color.parseColor("#0077f6");
		}

		return retColor;
	}

	/**
	 * Parses a decimal long. Null, empty or unparsable text such as 12a gives 0, after the parse
	 * error is logged.
	 */
	public static long parseLongSafe(String time) {
		long retLong = 0;

		if (TextUtils.isEmpty(time)) {
			retLong = Long.parseLong("0");
		} else {
			try {
				retLong = Long.parseLong(time);
			} catch (Exception e) {
				Logger.printExceptionError(e, "");
				retLong = Long.parseLong("0");
			}
		}

		return retLong;
	}

	/**
	 * Matches the default locale against the Chinese Locale constants, or zh_HK by its string
	 * form. zh_SG, for example, matches none of them and gives false.
	 */
	private static boolean isChineseLocaleStrict() {
		boolean isChineseLocale;

		String localeStrig = Locale.getDefault().toString();
		localeStrig = TextUtils.isEmpty(localeStrig) ? "" : localeStrig;
		isChineseLocale = Locale.getDefault().equals(Locale.CHINESE)
				|| Locale.getDefault().equals(Locale.CHINA)
				|| Locale.getDefault().equals(Locale.TAIWAN)
				|| Locale.getDefault()
						.equals(Locale.TRADITIONAL_CHINESE)
				|| Locale.getDefault().equals(Locale.PRC)
				|| Locale.getDefault()
						.equals(Locale.SIMPLIFIED_CHINESE)
				|| localeStrig.equals("zh_HK");

		return isChineseLocale;
	}

	/**
	 * Tests the saved language channel for zh, so zh_CN and zh_TW both count as Chinese whatever
	 * the device locale.
	 */
	public static boolean isChineseLanguage() {
		boolean isChineseLanguage = false;

		String languageChannel = PreferenceStore.getLanguageChannel();
		if (languageChannel.contains("zh")) {
			isChineseLanguage = true;
		} else {
			isChineseLanguage = false;
		}

		return isChineseLanguage;
	}

	/**
	 * Fills the news detail header of the activity with a labeled time string and the summary in
	 * the app's fonts, sizing the summary by APDApplication.memoryFlagM and the locale. A null
	 * activity returns at once. The three view ids must exist in the activity's layout.
	 */
	public static void bindNewsDetailViews(Activity activity, String summary,
			String timeString) {
		if (null == activity) {
			return;
		}

		View view = activity.findViewById(R.id.news_content_layout);
		TextView newsSummary = (TextView) activity
				.findViewById(R.id.news_summary);
		TextView newsTime = (TextView) activity
				.findViewById(R.id.news_time_elaspe);

		newsTime.setTypeface(APDApplication.segoeTypeface);
		newsTime.setText(getAppContext().getResources().getString(
				R.string.publish_time_tips)
				+ " " + timeString);

		newsSummary.setTypeface(APDApplication.blackTypeface);
		newsSummary.setText(summary);
		// A memoryFlagM of 0 keeps the layout's own sizes. Up to 480 the summary uses 20 sp for
		// Chinese or 23 sp otherwise; above 480 it uses 22 or 26 sp. Chinese text also gets a 1.1
		// line-spacing multiplier.
		if (APDApplication.memoryFlagM != 0
				&& APDApplication.memoryFlagM <= 480) {
			if (NewsUtils.isChineseLocale()) {
				newsSummary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				newsSummary.setLineSpacing(0.0f, 1.1f);
			} else {
				newsSummary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
				newsSummary.setLineSpacing(0.0f, 1.0f);
			}
		} else if (APDApplication.memoryFlagM != 0
				&& APDApplication.memoryFlagM > 480) {
			if (NewsUtils.isChineseLocale()) {
				newsSummary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				newsSummary.setLineSpacing(0.0f, 1.1f);
			} else {
				newsSummary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
				newsSummary.setLineSpacing(0.0f, 1.0f);
			}
		}

		// ViewHeightRunnable is queued on the view's message queue, so it runs after this method
		// returns and the new text sizes are already set.
		view.post(new ViewHeightRunnable(view));
	}

	/**
	 * Reads the status bar height resource id from the platform's internal dimen class by
	 * reflection and resolves it to pixels through the context. Any failure, such as the class or
	 * field not existing, is printed and gives 0.
	 */
	public static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int statusBarheight = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarheight = context.getResources().getDimensionPixelSize(x);
			Logger.logDebug("the status bar height is : " + statusBarheight);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return statusBarheight;
	}

	/**
	 * Replaces the menu's summary list with a filtered copy. The ids 1001 to 1006 form a special
	 * set. Selecting one of them keeps only items with that typeId, ignoring case. Any other
	 * selection, including null, keeps only items whose typeId is outside the set. Items with a
	 * null typeId are dropped in both cases.
	 */
	public static void filterNewsByChannel(NewsMenu newsMenu, String selectedChannel) {
		CopyOnWriteArrayList<NewsSummary> originalList = newsMenu.getNewsSummaryList();
		CopyOnWriteArrayList<NewsSummary> filteredList = new CopyOnWriteArrayList<NewsSummary>();
		CopyOnWriteArrayList<String> ssChannelList = new CopyOnWriteArrayList<String>();

		ssChannelList.add("1001");
		ssChannelList.add("1002");
		ssChannelList.add("1003");
		ssChannelList.add("1004");
		ssChannelList.add("1005");
		ssChannelList.add("1006");

		if (null != selectedChannel
			&& ssChannelList.contains(selectedChannel)) {
			// If selected Channel is with subColor, then add only news of this color.
			for (NewsSummary summary : originalList) {
				if (null != summary.getTypeId() && 
					summary.getTypeId().equalsIgnoreCase(selectedChannel)) {
					filteredList.add(summary);
				}
			}
		} else {
			// Example: selecting 1010 keeps items typed 1007 or 1010 and drops those typed 1001 to
			// 1006; selecting 1003 keeps only items typed 1003.
			for (NewsSummary summary : originalList) {
				if (null != summary.getTypeId() && 
					!ssChannelList.contains(summary.getTypeId())) {
					filteredList.add(summary);
				}
			}
		}

		newsMenu.setNewsSummaryList(filteredList);
	}

	/**
	 * Gets the number of cores available in this device, across all processors.
	 * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
	 * 
	 * @return The number of cores, or 0 if failed to get result
	 */
	public static int getCpuCount() {
		int cpuCount = 0;

		try {
			// Get directory containing CPU info
			File dir = new File("/sys/devices/system/cpu/");
			// Filter to only list the devices we care about
			File[] files = dir.listFiles(new CpuDirFilter());
			// listFiles returns null when the folder cannot be listed. The exception raised on
			// files.length is then caught below and gives 0.
			Logger.logDebug("CPU Count: " + files.length);
			// Return the number of cores (virtual CPU devices)
			cpuCount = files.length;
		} catch (Exception e) {
			Logger.logDebug("CPU Count: Failed.");
			e.printStackTrace();
			cpuCount = 0;
		}

		return cpuCount;
	}

	/**
	 * Blends two colors by the given ratio.
	 * 
	 * @param ratio
	 *            value between 0 and 1
	 */
	public static int blendColors(int color1, int color2,
			int alphaFrom, int alphaTo, float ratio) {
		// ratio weights color1 and 1 - ratio weights color2, per channel. Example: ratio 0.25 with
		// red 200 in color1 and 100 in color2 gives 50 + 75 = 125. Channel values are truncated,
		// not rounded.
		float inverseRatio = 1f - ratio;

		float r = (Color.red(color1) * ratio) 
				+ (Color.red(color2) * inverseRatio);
		float g = (Color.green(color1) * ratio) 
				+ (Color.green(color2) * inverseRatio);
		float b = (Color.blue(color1) * ratio) 
				+ (Color.blue(color2) * inverseRatio);
		// Alpha is blended from the two explicit alpha arguments, so the alpha bytes of color1 and
		// color2 play no part.
		int a = (int) (alphaFrom * ratio + alphaTo * inverseRatio);
		
		return Color.argb(a, (int) r, (int) g, (int) b);
	}

	/**
	 * Show indicator to tell user the application is fetching resources from
	 * server.
	 */
	public static void showRefreshIndicator(Handler mRefreshHander,
			SwipeRefreshLayout mSwipeRefreshLayout, 
			boolean menuLoaded, boolean userOrientation) {
		// Posts ProgressIndicatorRunnable through the handler only when the menu has not loaded,
		// userOrientation is false and the layout is not already refreshing. In any other state
		// the indicator is left alone.
		Logger.logDebug("show progress indicator "
				+ "latest_menu_loaded : " + menuLoaded);
		if (!menuLoaded) {
			Logger.logDebug("show progress indicator "
					+ "failBeforeBootCoverDisappear : " + userOrientation);
			if (!userOrientation) {
				Logger.logDebug("show progress indicator "
						+ "is refreshing : " + mSwipeRefreshLayout.isRefreshing());
				if (!mSwipeRefreshLayout.isRefreshing()) {
					mRefreshHander.post(new ProgressIndicatorRunnable(
							mSwipeRefreshLayout));
				}
			}
		}
	}

	/**
	 * Formats a byte count to two decimals rounded up, in MB when above 1 MB and in KB otherwise.
	 * Examples: 1,572,864 gives 1.5 MB and 1500 gives 1.47 KB. Exactly 1,048,576 is not above 1,
	 * so it shows as 1024.0 KB. The text has two spaces before the unit and one after it.
	 */
	public static String formatFileSize(long fileSize) {
		String value = null;

		BigDecimal big = new BigDecimal(fileSize);
		BigDecimal mb = big.divide(new BigDecimal(1024 * 1024), 2,
				BigDecimal.ROUND_UP);
		if (mb.floatValue() > 1) {
			value = mb.floatValue() + "" + "  MB ";
		} else {
			value = big.divide(new BigDecimal(1024), 2, BigDecimal.ROUND_UP)
					.floatValue()
					+ "" + "  KB ";
		}

		return value;
	}

	/**
	 * Parses a JSON array of categories: id, color, name, tranColor as the layer color matrix text
	 * read by findColorMatrix, and the haveSon boolean stored as visibility. Returns null for
	 * empty input; an absent key stops the loop and returns the categories read so far.
	 */
	public static ArrayList<NewsCategory> parseChannelList(byte[] jsonBytes) {
		String json = decodeUtf8(jsonBytes);
		ArrayList<NewsCategory> resultList = null;

		JSONArray categoriesJSON = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				resultList = new ArrayList<NewsCategory>();
				categoriesJSON = new JSONArray(json);
				for (int i = 0; i < categoriesJSON.length(); ++i) {
					JSONObject categoryJSON = categoriesJSON.getJSONObject(i);

					NewsCategory category = new NewsCategory();
					category.setCategoryId(categoryJSON.getString("id"));
					category.setCategoryColor(categoryJSON.getString("color"));
					category.setLayerColor(categoryJSON
							.getString("tranColor"));
					category.setName(categoryJSON.getString("name"));
					category.setVisible(categoryJSON.getBoolean("haveSon"));
					resultList.add(category);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return resultList;
	}

	/**
	 * Parses the channel list array, storing each entry's indexe value as the channel index
	 * string. The null and partial-result rules are those of parseChannelList.
	 */
	public static ArrayList<NewsChannel> parseCountryList(byte[] jsonBytes) {
		String json = decodeUtf8(jsonBytes);
		ArrayList<NewsChannel> resultList = null;

		JSONArray countriesJSON = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				resultList = new ArrayList<NewsChannel>();
				countriesJSON = new JSONArray(json);
				for (int i = 0; i < countriesJSON.length(); ++i) {
					JSONObject countryJSON = countriesJSON.getJSONObject(i);

					NewsChannel channel = new NewsChannel();
					channel.setCountry(countryJSON.getString("country"));
					channel.setFetchName(countryJSON.getString("fetchName"));
					channel.setChannelIndex(countryJSON.getString("indexe"));
					channel.setLang(countryJSON.getString("lang"));
					channel.setName(countryJSON.getString("name"));
					channel.setTimezone(countryJSON.getString("timezone"));
					resultList.add(channel);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return resultList;
	}

	/**
	 * Reads the image URL, target URL, language and integer status of each startup ad. Returns
	 * null for empty input and a partial list after a JSONException.
	 */
	public static ArrayList<AdResources> parseStartupAdList(byte[] jsonBytes) {
		String json = decodeUtf8(jsonBytes);
		ArrayList<AdResources> resultList = null;

		JSONArray adResourcesJSON = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				resultList = new ArrayList<AdResources>();
				adResourcesJSON = new JSONArray(json);
				for (int i = 0; i < adResourcesJSON.length(); ++i) {
					JSONObject adResourceJSON = adResourcesJSON.getJSONObject(i);

					AdResources adResource = new AdResources();
					adResource.setImgUrl(adResourceJSON.getString("imgUrl"));
					adResource.setUrl(adResourceJSON.getString("url"));
					adResource.setLang(adResourceJSON.getString("lang"));
					adResource.setStatus(adResourceJSON.getInt("status"));
					resultList.add(adResource);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return resultList;
	}

	/**
	 * Same fields and rules as parseStartupAdList, filled into SplashScreen beans.
	 */
	public static ArrayList<SplashScreen> parseHomeBannerList(byte[] jsonBytes) {
		String json = decodeUtf8(jsonBytes);
		ArrayList<SplashScreen> resultList = null;

		JSONArray adResourcesJSON = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				resultList = new ArrayList<SplashScreen>();
				adResourcesJSON = new JSONArray(json);
				for (int i = 0; i < adResourcesJSON.length(); ++i) {
					JSONObject adResourceJSON = adResourcesJSON.getJSONObject(i);

					SplashScreen splash = new SplashScreen();
					splash.setImgUrl(adResourceJSON.getString("imgUrl"));
					splash.setUrl(adResourceJSON.getString("url"));
					splash.setLang(adResourceJSON.getString("lang"));
					splash.setStatus(adResourceJSON.getInt("status"));
					resultList.add(splash);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return resultList;
	}

	/**
	 * Parses a bare JSON array of summaries with the base fields only. No webViewUrl, createTime,
	 * typeId or ss fields are read.
	 */
	public static CopyOnWriteArrayList<NewsSummary> parseNewsArray(
			byte[] jsonBytes) {
		String json = decodeUtf8(jsonBytes);
		CopyOnWriteArrayList<NewsSummary> resultList = null;

		JSONArray newsArrayJSON = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				resultList = new CopyOnWriteArrayList<NewsSummary>();
				newsArrayJSON = new JSONArray(json);
				for (int i = 0; i < newsArrayJSON.length(); ++i) {
					JSONObject newsJSON = newsArrayJSON.getJSONObject(i);

					NewsSummary summary = new NewsSummary();
					summary.setId(newsJSON.getString("id"));
					summary.setTitle(newsJSON.getString("title"));
					summary.setImageUrl(newsJSON.getString("imageUrl"));
					summary.setShareUrl(newsJSON.getString("shareUrl"));
					summary.setPublishDate(newsJSON.getString("publishDate"));
					summary.setAuthor(newsJSON.getString("author"));
					summary.setSource(newsJSON.getString("source"));
					summary.setLink(newsJSON.getString("link"));
					summary.setWords(newsJSON.getString("words"));
					summary.setType(newsJSON.getString("type"));
					summary.setColor(newsJSON.getString("color"));

					resultList.add(summary);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return resultList;
	}

	/**
	 * Array variant that also requires webViewUrl, viewType, jumpType, ssId, ssImgUrl and ssTitle
	 * in every item. An item lacking any of them ends the list there.
	 */
	public static CopyOnWriteArrayList<NewsSummary> parseNewsArrayWithWebView(
			byte[] jsonBytes) {
		String json = decodeUtf8(jsonBytes);
		CopyOnWriteArrayList<NewsSummary> resultList = null;

		JSONArray newsArrayJSON = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				resultList = new CopyOnWriteArrayList<NewsSummary>();
				newsArrayJSON = new JSONArray(json);
				for (int i = 0; i < newsArrayJSON.length(); ++i) {
					JSONObject newsJSON = newsArrayJSON.getJSONObject(i);

					NewsSummary summary = new NewsSummary();
					summary.setId(newsJSON.getString("id"));
					summary.setTitle(newsJSON.getString("title"));
					summary.setImageUrl(newsJSON.getString("imageUrl"));
					summary.setShareUrl(newsJSON.getString("shareUrl"));
					summary.setWebViewUrl(newsJSON.getString("webViewUrl"));
					summary.setPublishDate(newsJSON.getString("publishDate"));
					summary.setAuthor(newsJSON.getString("author"));
					summary.setSource(newsJSON.getString("source"));
					summary.setLink(newsJSON.getString("link"));
					summary.setWords(newsJSON.getString("words"));
					summary.setType(newsJSON.getString("type"));
					summary.setColor(newsJSON.getString("color"));

					summary.setViewType(newsJSON.getInt("viewType"));
					summary.setJumpType(newsJSON.getInt("jumpType"));
					summary.setSsId(newsJSON.getInt("ssId"));
					summary.setSsImgUrl(newsJSON.getString("ssImgUrl"));
					summary.setSsTitle(newsJSON.getString("ssTitle"));

					resultList.add(summary);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return resultList;
	}

	/**
	 * Same as parseNewsArrayWithWebView, for text that is already decoded.
	 */
	public static CopyOnWriteArrayList<NewsSummary> parseNewsArrayFromString(
			String json) {
		CopyOnWriteArrayList<NewsSummary> resultList = null;

		JSONArray newsArrayJSON = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				resultList = new CopyOnWriteArrayList<NewsSummary>();
				newsArrayJSON = new JSONArray(json);
				for (int i = 0; i < newsArrayJSON.length(); ++i) {
					JSONObject newsJSON = newsArrayJSON.getJSONObject(i);

					NewsSummary summary = new NewsSummary();
					summary.setId(newsJSON.getString("id"));
					summary.setTitle(newsJSON.getString("title"));
					summary.setImageUrl(newsJSON.getString("imageUrl"));
					summary.setShareUrl(newsJSON.getString("shareUrl"));
					summary.setWebViewUrl(newsJSON.getString("webViewUrl"));
					summary.setPublishDate(newsJSON.getString("publishDate"));
					summary.setAuthor(newsJSON.getString("author"));
					summary.setSource(newsJSON.getString("source"));
					summary.setLink(newsJSON.getString("link"));
					summary.setWords(newsJSON.getString("words"));
					summary.setType(newsJSON.getString("type"));
					summary.setColor(newsJSON.getString("color"));

					summary.setViewType(newsJSON.getInt("viewType"));
					summary.setJumpType(newsJSON.getInt("jumpType"));
					summary.setSsId(newsJSON.getInt("ssId"));
					summary.setSsImgUrl(newsJSON.getString("ssImgUrl"));
					summary.setSsTitle(newsJSON.getString("ssTitle"));

					resultList.add(summary);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return resultList;
	}

	/**
	 * Base fields plus webViewUrl, without the view, jump and ss fields.
	 */
	public static CopyOnWriteArrayList<NewsSummary> parseNewsArrayPlain(
			byte[] jsonBytes) {
		String json = decodeUtf8(jsonBytes);
		CopyOnWriteArrayList<NewsSummary> resultList = null;

		JSONArray newsArrayJSON = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				resultList = new CopyOnWriteArrayList<NewsSummary>();
				newsArrayJSON = new JSONArray(json);
				for (int i = 0; i < newsArrayJSON.length(); ++i) {
					JSONObject newsJSON = newsArrayJSON.getJSONObject(i);

					NewsSummary summary = new NewsSummary();
					summary.setId(newsJSON.getString("id"));
					summary.setTitle(newsJSON.getString("title"));
					summary.setImageUrl(newsJSON.getString("imageUrl"));
					summary.setShareUrl(newsJSON.getString("shareUrl"));
					summary.setWebViewUrl(newsJSON.getString("webViewUrl"));
					summary.setPublishDate(newsJSON.getString("publishDate"));
					summary.setAuthor(newsJSON.getString("author"));
					summary.setSource(newsJSON.getString("source"));
					summary.setLink(newsJSON.getString("link"));
					summary.setWords(newsJSON.getString("words"));
					summary.setType(newsJSON.getString("type"));
					summary.setColor(newsJSON.getString("color"));

					resultList.add(summary);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return resultList;
	}

	/**
	 * Parses an array of named groups, each with a listType and a newsList. As in
	 * parseSubNewsLists, the ssId test runs on the whole text, so every group switches to the full
	 * parser once any item anywhere mentions ssId.
	 */
	public static ArrayList<NewsGroup> parseSubLists(String json) {
		ArrayList<NewsGroup> resultList = null;

		JSONArray subListsArrayJSON = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				resultList = new ArrayList<NewsGroup>();
				subListsArrayJSON = new JSONArray(json);
				for (int i = 0; i < subListsArrayJSON.length(); ++i) {
					JSONObject subListJSON = subListsArrayJSON.getJSONObject(i);

					NewsGroup group = new NewsGroup();
					group.setSubListName(subListJSON.getString("subListName"));
					group.setListType(subListJSON.getString("listType"));
					
					if (json.contains("ssId")) {
						group.setNewsSummaryList(parseNewsListFull(subListJSON));
					} else {
						group.setNewsSummaryList(parseNewsListKey(subListJSON));
					}

					resultList.add(group);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return resultList;
	}

	/**
	 * Parses a section page object into its header fields, its plate news groups and its flat news
	 * list. The text is parsed three times: here, in parsePlateNews and in parseNewsField. Returns
	 * null for empty input. An absent header key leaves the section partly filled, with both lists
	 * unset.
	 */
	public static SubjectSummary parseSectionPage(byte[] plateJSONBtye) {
		SubjectSummary section = null;

		String plateJSON = decodeUtf8(plateJSONBtye);
		if (TextUtils.isEmpty(plateJSON)) {

		} else {
			section = new SubjectSummary();

			try {
				JSONObject jsonObject = new JSONObject(plateJSON);

				section.setViewType(jsonObject.getInt("viewType"));
				section.setName(jsonObject.getString("name"));
				section.setDescription(jsonObject.getString("desc"));
				section.setBannerImg(jsonObject.getString("bannerImg"));
				section.setColor(jsonObject.getString("color"));
				section.setTitle(jsonObject.getString("title"));
				section.setPlateNewsList(parsePlateNews(plateJSON));
				section.setNewsList(parseNewsField(plateJSON));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return section;
	}

	/**
	 * String variant of parseSectionPage that does not read the title field.
	 */
	public static SubjectSummary parseSectionPageFromString(String plateJSON) {
		SubjectSummary section = null;

		if (TextUtils.isEmpty(plateJSON)) {

		} else {
			section = new SubjectSummary();

			try {
				JSONObject jsonObject = new JSONObject(plateJSON);

				section.setViewType(jsonObject.getInt("viewType"));
				section.setName(jsonObject.getString("name"));
				section.setDescription(jsonObject.getString("desc"));
				section.setBannerImg(jsonObject.getString("bannerImg"));
				section.setColor(jsonObject.getString("color"));
				section.setPlateNewsList(parsePlateNews(plateJSON));
				section.setNewsList(parseNewsField(plateJSON));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return section;
	}

	/**
	 * Reads the plateNews entries: status, ssId as a string, name, position, numeric id and their
	 * newsItems. Returns null for empty text and a partial list after a JSONException.
	 */
	private static CopyOnWriteArrayList<PlateNews> parsePlateNews(
			String plateJSON) {
		CopyOnWriteArrayList<PlateNews> resultList = null;

		JSONArray plateNewsJSON = null;

		if (TextUtils.isEmpty(plateJSON)) {

		} else {
			try {
				resultList = new CopyOnWriteArrayList<PlateNews>();
				plateNewsJSON = new JSONObject(plateJSON)
						.getJSONArray("plateNews");
				for (int i = 0; i < plateNewsJSON.length(); ++i) {
					JSONObject jsonObject = plateNewsJSON.getJSONObject(i);

					PlateNews news = new PlateNews();

					news.setStatus(jsonObject.getInt("status"));
					news.setSsId(jsonObject.getString("ssId"));
					news.setName(jsonObject.getString("name"));
					news.setPosition(jsonObject.getInt("position"));
					news.setId(jsonObject.getInt("id"));
					news.setNewsList(parseNewsItems(jsonObject));

					resultList.add(news);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return resultList;
	}

	/**
	 * Reads the section's top-level news array, taking every summary field including the ss
	 * fields.
	 */
	private static CopyOnWriteArrayList<NewsSummary> parseNewsField(
			String plateJSON) {
		CopyOnWriteArrayList<NewsSummary> resultList = null;

		JSONArray plateNewsJSON = null;

		if (TextUtils.isEmpty(plateJSON)) {

		} else {
			try {
				resultList = new CopyOnWriteArrayList<NewsSummary>();
				plateNewsJSON = new JSONObject(plateJSON)
						.getJSONArray("news");
				for (int i = 0; i < plateNewsJSON.length(); ++i) {
					JSONObject newsJSON = plateNewsJSON.getJSONObject(i);

					NewsSummary summary = new NewsSummary();
					summary.setId(newsJSON.getString("id"));
					summary.setTitle(newsJSON.getString("title"));
					summary.setImageUrl(newsJSON.getString("imageUrl"));
					summary.setShareUrl(newsJSON.getString("shareUrl"));
					summary.setWebViewUrl(newsJSON.getString("webViewUrl"));
					summary.setPublishDate(newsJSON.getString("publishDate"));
					summary.setAuthor(newsJSON.getString("author"));
					summary.setSource(newsJSON.getString("source"));
					summary.setLink(newsJSON.getString("link"));
					summary.setWords(newsJSON.getString("words"));
					summary.setType(newsJSON.getString("type"));
					summary.setColor(newsJSON.getString("color"));
					summary.setViewType(newsJSON.getInt("viewType"));
					summary.setJumpType(newsJSON.getInt("jumpType"));
					summary.setSsId(newsJSON.getInt("ssId"));
					summary.setSsImgUrl(newsJSON.getString("ssImgUrl"));
					summary.setSsTitle(newsJSON.getString("ssTitle"));

					resultList.add(summary);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return resultList;
	}

	/**
	 * Reads the newsItems of one plate with all summary fields. If newsItems or a key is absent,
	 * the items read so far are returned, never null.
	 */
	private static CopyOnWriteArrayList<NewsSummary> parseNewsItems(
			JSONObject plateJSON) {
		CopyOnWriteArrayList<NewsSummary> summaryList = new CopyOnWriteArrayList<NewsSummary>();

		try {
			JSONArray newsItemsJSONArray = plateJSON.getJSONArray("newsItems");
			for (int j = 0; j < newsItemsJSONArray.length(); ++j) {
				JSONObject newsJSON = newsItemsJSONArray.getJSONObject(j);

				NewsSummary summary = new NewsSummary();

				summary.setId(newsJSON.getString("id"));
				summary.setTitle(newsJSON.getString("title"));
				summary.setImageUrl(newsJSON.getString("imageUrl"));
				summary.setWebViewUrl(newsJSON.getString("webViewUrl"));
				summary.setShareUrl(newsJSON.getString("shareUrl"));
				summary.setPublishDate(newsJSON.getString("publishDate"));
				summary.setAuthor(newsJSON.getString("author"));
				summary.setSource(newsJSON.getString("source"));
				summary.setLink(newsJSON.getString("link"));
				summary.setWords(newsJSON.getString("words"));
				summary.setType(newsJSON.getString("type"));
				summary.setColor(newsJSON.getString("color"));

				summary.setViewType(newsJSON.getInt("viewType"));
				summary.setJumpType(newsJSON.getInt("jumpType"));
				summary.setSsId(newsJSON.getInt("ssId"));
				summary.setSsImgUrl(newsJSON.getString("ssImgUrl"));
				summary.setSsTitle(newsJSON.getString("ssTitle"));
				summaryList.add(summary);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return summaryList;
	}

	/**
	 * Reads one group's newsList with the base fields and webViewUrl, for documents that never
	 * mention ssId.
	 */
	private static CopyOnWriteArrayList<NewsSummary> parseNewsListKey(
			JSONObject subListJSON) {
		CopyOnWriteArrayList<NewsSummary> resultList
			= new CopyOnWriteArrayList<NewsSummary>();

		try {
			JSONArray newsListJSON = subListJSON.getJSONArray("newsList");
			for (int j = 0; j < newsListJSON.length(); ++j) {
				JSONObject newsJSON = newsListJSON.getJSONObject(j);

				NewsSummary summary = new NewsSummary();
				summary.setId(newsJSON.getString("id"));
				summary.setTitle(newsJSON.getString("title"));
				summary.setImageUrl(newsJSON.getString("imageUrl"));
				summary.setWebViewUrl(newsJSON.getString("webViewUrl"));
				summary.setShareUrl(newsJSON.getString("shareUrl"));
				summary.setPublishDate(newsJSON.getString("publishDate"));
				summary.setAuthor(newsJSON.getString("author"));
				summary.setSource(newsJSON.getString("source"));
				summary.setLink(newsJSON.getString("link"));
				summary.setWords(newsJSON.getString("words"));
				summary.setType(newsJSON.getString("type"));
				summary.setColor(newsJSON.getString("color"));
				resultList.add(summary);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultList;
	}

	/**
	 * Reads one group's newsList with the base fields, webViewUrl and the view, jump and ss
	 * fields.
	 */
	private static CopyOnWriteArrayList<NewsSummary> parseNewsListFull(
			JSONObject subListJSON) {
		CopyOnWriteArrayList<NewsSummary> resultList
				= new CopyOnWriteArrayList<NewsSummary>();

		try {
			JSONArray newsListJSON = subListJSON.getJSONArray("newsList");
			for (int j = 0; j < newsListJSON.length(); ++j) {
				JSONObject newsJSON = newsListJSON.getJSONObject(j);

				NewsSummary summary = new NewsSummary();

				summary.setId(newsJSON.getString("id"));
				summary.setTitle(newsJSON.getString("title"));
				summary.setImageUrl(newsJSON.getString("imageUrl"));
				summary.setWebViewUrl(newsJSON.getString("webViewUrl"));
				summary.setShareUrl(newsJSON.getString("shareUrl"));
				summary.setPublishDate(newsJSON.getString("publishDate"));
				summary.setAuthor(newsJSON.getString("author"));
				summary.setSource(newsJSON.getString("source"));
				summary.setLink(newsJSON.getString("link"));
				summary.setWords(newsJSON.getString("words"));
				summary.setType(newsJSON.getString("type"));
				summary.setColor(newsJSON.getString("color"));

				summary.setViewType(newsJSON.getInt("viewType"));
				summary.setJumpType(newsJSON.getInt("jumpType"));
				summary.setSsId(newsJSON.getInt("ssId"));
				summary.setSsImgUrl(newsJSON.getString("ssImgUrl"));
				summary.setSsTitle(newsJSON.getString("ssTitle"));
				resultList.add(summary);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultList;
	}

	/**
	 * Parses a news list from a JSON array string with all fields. Returns null for empty text and
	 * a partial list after a JSONException.
	 */
	public static CopyOnWriteArrayList<NewsSummary> parseNewsListFromString(
			String newsListJSON) {
		CopyOnWriteArrayList<NewsSummary> resultList = null;

		JSONArray newsArrayJSON = null;
		if (!TextUtils.isEmpty(newsListJSON)) {
			try {
				resultList = new CopyOnWriteArrayList<NewsSummary>();
				newsArrayJSON = new JSONArray(newsListJSON);
				for (int i = 0; i < newsArrayJSON.length(); ++i) {
					JSONObject newsJSON = newsArrayJSON.getJSONObject(i);

					NewsSummary summary = new NewsSummary();
					summary.setId(newsJSON.getString("id"));
					summary.setTitle(newsJSON.getString("title"));
					summary.setImageUrl(newsJSON.getString("imageUrl"));
					summary.setShareUrl(newsJSON.getString("shareUrl"));
					summary.setWebViewUrl(newsJSON.getString("webViewUrl"));
					summary.setPublishDate(newsJSON.getString("publishDate"));
					summary.setAuthor(newsJSON.getString("author"));
					summary.setSource(newsJSON.getString("source"));
					summary.setLink(newsJSON.getString("link"));
					summary.setWords(newsJSON.getString("words"));
					summary.setType(newsJSON.getString("type"));
					summary.setColor(newsJSON.getString("color"));

					summary.setViewType(newsJSON.getInt("viewType"));
					summary.setJumpType(newsJSON.getInt("jumpType"));
					summary.setSsId(newsJSON.getInt("ssId"));
					summary.setSsImgUrl(newsJSON.getString("ssImgUrl"));
					summary.setSsTitle(newsJSON.getString("ssTitle"));

					resultList.add(summary);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return resultList;
	}

	// /////////////////////////////////////////////////////////////////////////
	// URL CONSTRUCTING SECTION
	// /////////////////////////////////////////////////////////////////////////
	public static String buildMenuUrl(String columnId) {
		// Builds the menu URL on base URL 2. Without a column id the path is /menu/ plus the
		// language channel; with one it is /menu/, the id, a slash and the channel. Example:
		// column 12 and channel en give /menu/12/en, then ?userId= and the stored user id.
		StringBuilder builder = new StringBuilder();

		String lang = PreferenceStore.getLanguageChannel();
		String menuUrl = ServerUrls.getBaseUrl(2)
				+ (TextUtils.isEmpty(columnId) ? (builder.append("/menu/")
						.append(lang).toString()) : (builder.append("/menu/")
						.append(columnId).append("/").append(lang).toString()));

		return menuUrl + "?userId=" + PreferenceStore.getUserId();
	}

	/**
	 * Returns null unless type, columnId and newsId are all non-empty. Otherwise it builds base
	 * URL 1 plus /news/, type, column and news id, then the user id query.
	 */
	public static String buildNewsUrl(String type, String columnId,
			String newsId) {
		String newsUrl = null;
		if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(columnId)
				&& !TextUtils.isEmpty(newsId)) {
			newsUrl = ServerUrls.getBaseUrl(1)
					+ "/news/" + type + "/" + columnId + "/" + newsId;
			newsUrl += "?userId=" + PreferenceStore.getUserId();
		}

		return newsUrl;
	}

	/**
	 * Same guard and query as buildNewsUrl, under the listWithSubCategoryForAndroid path.
	 */
	public static String buildNewsListUrl(String type, String columnId,
			String newsId) {
		String newsUrl = null;
		if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(columnId)
				&& !TextUtils.isEmpty(newsId)) {
			newsUrl = ServerUrls.getBaseUrl(1)
					+ "/news/listWithSubCategoryForAndroid/" + type + "/"
					+ columnId + "/" + newsId;
			newsUrl += "?userId=" + PreferenceStore.getUserId();
		}

		return newsUrl;
	}

	/**
	 * Builds the ss list URL on base URL 1. All four arguments must be non-empty, or null is
	 * returned. The query carries newsId, plateId and count but no user id.
	 */
	public static String buildSsNewsUrl(String ssId, String count,
			String newsId, String platId) {
		String newsUrl = null;
		if (!TextUtils.isEmpty(ssId) && !TextUtils.isEmpty(count)
				&& !TextUtils.isEmpty(newsId)
				&& !TextUtils.isEmpty(platId)) {
			newsUrl = ServerUrls.getBaseUrl(1)
					+ "/news/listForSSNews/" + ssId;
			newsUrl += "?newsId=" + newsId + "&plateId=" + platId
					+ "&count=" + count;
		}

		return newsUrl;
	}

	/**
	 * Category list URL for the saved language channel, followed by the user id query.
	 */
	public static String buildCategoriesUrl() {
		String lang = PreferenceStore.getLanguageChannel();
		String categoriesUrl = ServerUrls.getBaseUrl(1)
				+ "/news/categories/" + lang;
		categoriesUrl += "?userId=" + PreferenceStore.getUserId();

		return categoriesUrl;
	}

	/**
	 * Category URL with no language segment, so the path ends in a slash just before the query.
	 */
	public static String buildCategoriesUrlNoLang() {
		String categoriesUrl = ServerUrls.getBaseUrl(1)
				+ "/news/categories/";
		categoriesUrl += "?userId=" + PreferenceStore.getUserId();

		return categoriesUrl;
	}

	/**
	 * Uses the selected language preference, not the language channel that the menu and category
	 * URLs use.
	 */
	public static String buildAdsUrl() {
		String lang = PreferenceStore.getLanguageSelected();
		String adsUrl = ServerUrls.getBaseUrl(1)
				+ "/news/ads/" + lang;
		adsUrl += "?userId=" + PreferenceStore.getUserId();

		return adsUrl;
	}

	/**
	 * Screen ad URL with the selected language appended after screen_, so en gives screen_en.
	 */
	public static String buildScreenAdsUrl() {
		String lang = PreferenceStore.getLanguageSelected();
		String adsUrl = ServerUrls.getBaseUrl(1)
				+ "/news/ads/screen_" + lang;
		adsUrl += "?userId=" + PreferenceStore.getUserId();

		return adsUrl;
	}

	/**
	 * Same as buildScreenAdsUrl, with the language passed in by the caller.
	 */
	public static String buildScreenAdsUrlFor(String language) {
		String adsUrl = ServerUrls.getBaseUrl(1)
				+ "/news/ads/screen_" + language;
		adsUrl += "?userId=" + PreferenceStore.getUserId();

		return adsUrl;
	}

	/**
	 * Detail URL for a news id, built without an emptiness check, so an empty id gives a path
	 * ending in /news/.
	 */
	public static String buildNewsDetailUrl(String newsId) {
		String detailUrl = ServerUrls.getBaseUrl(1)
				+ "/news/" + newsId;
		detailUrl += "?userId=" + PreferenceStore.getUserId();

		return detailUrl;
	}

	/**
	 * Activity URL for the assigned language, or en when none is stored. Its userId parameter is
	 * the device fingerprint hash, not PreferenceStore's user id.
	 */
	public static String buildActivityUrl() {
		String lang = PreferenceStore.getAssignLang();
		lang = TextUtils.isEmpty(lang) ? "en" : lang;
		String activityUrl = ServerUrls.getBaseUrl(1)
				+ "/activity/" + lang;
		String userId = NewsUtils.getDeviceFingerprint();
		activityUrl += "?userId=" + userId;

		return activityUrl;
	}

	/**
	 * Get the unique device fingerprint of the running device.
	 * 
	 * @return A unique string represents the running device.
	 */
	protected static String getDeviceFingerprint() {
		// Joins the Android ID, the device id and the Wi-Fi MAC address and returns their MD5 as
		// 32 hex digits. An empty device id becomes fifteen zeros. A null WifiManager or null
		// connection info leaves the MAC empty. A null value that does reach the concatenation
		// enters it as the text null.
		String fingerPrint = null;
		String androidId = Settings.Secure.getString(APDApplication.getInstance()
				.getContentResolver(), Settings.Secure.ANDROID_ID);
		TelephonyManager mTelephonyMgr = (TelephonyManager) APDApplication
				.getInstance().getSystemService(
						Context.TELEPHONY_SERVICE);
		String imei = TextUtils.isEmpty(mTelephonyMgr.getDeviceId()) ? "000000000000000"
				: mTelephonyMgr.getDeviceId();

		WifiManager wifi = (WifiManager) APDApplication.getInstance()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = null;
		String macAddress = "";
		if (null != wifi && null != (info = wifi.getConnectionInfo())) {
			macAddress = info.getMacAddress();
		}

		fingerPrint = androidId + imei + macAddress;
		return md5Hex(fingerPrint);
	}

	/**
	 * Parse the color matrix in a sub column's properties.
	 * 
	 * @param colorString
	 *            The color matrix from server.
	 * @return The color matrix for switch color.
	 */
	public static float[] parseColorMatrix(String colorString) {
		// Turns the server's comma-separated layer color text into the twenty floats of a 4 by 5
		// ColorMatrix. Each value is trimmed before parsing, and anything after the twentieth is
		// ignored. Fewer than twenty parts, or a part that is not a number, returns the identity
		// matrix instead.
		Logger.logDebug("color = " + colorString);
		String[] colors = colorString.split(",");

		float[] tempfloat = null;
		try {
			tempfloat = new float[] { Float.valueOf(colors[0].trim()),
					Float.valueOf(colors[1].trim()),
					Float.valueOf(colors[2].trim()),
					Float.valueOf(colors[3].trim()),
					Float.valueOf(colors[4].trim()),
					Float.valueOf(colors[5].trim()),
					Float.valueOf(colors[6].trim()),
					Float.valueOf(colors[7].trim()),
					Float.valueOf(colors[8].trim()),
					Float.valueOf(colors[9].trim()),
					Float.valueOf(colors[10].trim()),
					Float.valueOf(colors[11].trim()),
					Float.valueOf(colors[12].trim()),
					Float.valueOf(colors[13].trim()),
					Float.valueOf(colors[14].trim()),
					Float.valueOf(colors[15].trim()),
					Float.valueOf(colors[16].trim()),
					Float.valueOf(colors[17].trim()),
					Float.valueOf(colors[18].trim()),
					Float.valueOf(colors[19].trim()) };

			return tempfloat;
		} catch (Exception e) {
			return new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0,
					0, 0, 0, 1, 0 };
		}
	}

	/**
	 * Returns the distribution channel code, preferring the stored preference. When none is stored
	 * it reads the first line of the raw channel resource, trims it, saves it and returns it. An
	 * empty first line or a read error returns no_channel_code without saving it, so the resource
	 * is read again on the next call.
	 */
	public static String readChannelCode() {
		String channelCode = PreferenceStore.getDistributeChannel();
		if (TextUtils.isEmpty(channelCode)) {
			InputStream is = APDApplication.getInstance()
							.getApplicationContext().getResources()
							.openRawResource(R.raw.channel);
			if (null == is) {
				channelCode = "no_channel_code";
			} else {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				try {
					String tempString = null;
					// The return inside the try still runs the finally block, so both streams are
					// closed on every path.
					if (!TextUtils.isEmpty(tempString = reader.readLine())) {
						PreferenceStore.setDistributeChannel(tempString.trim());
						return tempString.trim();
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						is.close();
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				channelCode = "no_channel_code";
			}
		}

		return channelCode;
	}

	/**
	 * Decodes the whole array with the given options, or with default options when options is
	 * null. Null data gives null, and so does data the decoder cannot read.
	 */
	public static Bitmap decodeBitmap(byte[] data,
			BitmapFactory.Options options) {
		Bitmap bitmap = null;

		if (null != data) {
			if (null != options) {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
						options);
			} else {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		}

		return bitmap;
	}

	/**
	 * Starts MainFragmentActivity with the boolean extra changeLanguage set to true.
	 */
	public static void startMainActivityChangeLanguage(final Context context) {
		Intent intent = new Intent(context, MainFragmentActivity.class);
		intent.putExtra("changeLanguage", true);
		context.startActivity(intent);
	}

	/**
	 * Switches the application resources to a language code and saves the code as the selected
	 * language. Codes of five or more characters are cut to their first five, such as zh_CN. Codes
	 * of three or four characters are cut to their first two, and shorter codes are used whole.
	 * Known codes map to their locales and anything else to English, yet the saved value is always
	 * the cut code.
	 */
	public static void applyLocale(String language) {
		Resources resources = APDApplication.getInstance()
				.getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		config.locale = Locale.getDefault();
		String locale = null;

		// Examples: en_GB shows English and is saved as en_GB, zh_TW maps to traditional Chinese,
		// and port saves po while showing English.
		if (language.length() > 2) {
			if (language.length() >= 5) {
				locale = language.substring(0, 5);
				if (TextUtils.equals(locale, "en_US")) {
					config.locale = Locale.ENGLISH;
					language = locale;
				} else if (TextUtils.equals(locale, "zh_CN")) {
					config.locale = Locale.SIMPLIFIED_CHINESE;
					language = locale;
				} else if (TextUtils.equals(locale, "zh_TW")) {
					config.locale = Locale.TRADITIONAL_CHINESE;
					language = locale;
				} else if (TextUtils.equals(locale, "hi_IN")) {
					config.locale = new Locale("hi");
					language = locale;
				} else if (TextUtils.equals(locale, "th_TH")) {
					config.locale = new Locale("th");
					language = locale;
				} else {
					config.locale = Locale.ENGLISH;
					language = locale;
				}
			} else {
				locale = language.substring(0, 2);
				if (TextUtils.equals(locale, "th")) {
					config.locale = new Locale("th");
					language = locale;
				} else if (TextUtils.equals(locale, "en")) {
					config.locale = new Locale("en");
					language = locale;
				} else if (TextUtils.equals(locale, "pt")) {
					config.locale = new Locale("pt");
					language = locale;
				} else if (TextUtils.equals(locale, "es")) {
					config.locale = new Locale("es");
					language = locale;
				} else if (TextUtils.equals(locale, "hi")) {
					config.locale = new Locale("hi");
					language = locale;
				} else {
					config.locale = Locale.ENGLISH;
					language = locale;
				}
			}
		} else {
			// Short codes are saved unchanged. One not handled here, such as fr, shows English.
			if (TextUtils.equals(language, "th")) {
				config.locale = new Locale("th");
			} else if (TextUtils.equals(language, "en")) {
				config.locale = new Locale("en");
			} else if (TextUtils.equals(language, "pt")) {
				config.locale = new Locale("pt");
			} else if (TextUtils.equals(language, "es")) {
				config.locale = new Locale("es");
			} else if (TextUtils.equals(language, "hi")) {
				config.locale = new Locale("hi");
			} else {
				config.locale = Locale.ENGLISH;
			}
		}

		// updateConfiguration applies the edited configuration and display metrics to the
		// application's Resources object.
		resources.updateConfiguration(config, dm);
		PreferenceStore.setLanguageSelected(language);
	}
	
	/**
	 * Returns the first non-loopback IPv4 address found on the network interfaces, in the order
	 * they are listed. With none found, or on any exception, it returns the literal text userIp.
	 */
	public static String getLocalIpAddress() {
		String ip = "userIp";
		try {
		Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
		while (en.hasMoreElements()) {
			NetworkInterface networkInterface = en.nextElement();
			Enumeration<InetAddress> inetAddresses = networkInterface
						.getInetAddresses();
			while (inetAddresses.hasMoreElements()) {
				InetAddress ipAddress = inetAddresses.nextElement();
				if (!ipAddress.isLoopbackAddress()
							&& ipAddress instanceof Inet4Address) {
					return ipAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception e) {
		}
		return ip;
	}
	
	/**
	 * Get device's Internet IP address.
	 * 
	 * @return Device's public IP address in text format.
	 */
	public static String fetchPublicIp() {
		// Blocking HTTP fetch from a public IP lookup service, so it must run off the main thread.
		// Returns the first dotted IPv4 address found in the response body. A non-200 status, an
		// IO error or no match gives an empty string.
		String publicIp = "";

		HttpURLConnection connection = null;
		InputStream in = null;
		try {
			URL url = new URL("http://ip.taobao.com/service/getIpInfo.php?ip=myip");
			connection = (HttpURLConnection) url.openConnection();
			int responseCode = connection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				in = connection.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
				StringBuilder response = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					response.append(line + "\n");
				}

				// The pattern matches four dot-separated numbers, each from 0 to 255. The first
				// match anywhere in the body is taken.
				String patternString = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}"
						+ "(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";
				Pattern pattern = Pattern.compile(patternString);
				Matcher matcher = pattern.matcher(response.toString());
				if (matcher.find()) {
					publicIp = matcher.group();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			publicIp = "";
		} catch (IOException e) {
			e.printStackTrace();
			publicIp = "";
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return publicIp;
	}

	/**
	 * Blocking lookup that stores the IP and country id from the public IP lookup service in the
	 * static ipAddress and countryCode fields read by isChinaUser, and returns the IP. ipAddress
	 * is cleared first and any failure leaves it empty, while countryCode keeps its earlier value.
	 */
	public static String fetchIpInfo() {
		ipAddress = "";

		HttpURLConnection httpConnection = null;
		BufferedReader reader = null;
		try {
			URL infoUrl = new URL(
					"http://ip.taobao.com/service/getIpInfo.php?ip=myip");
			httpConnection = (HttpURLConnection) infoUrl.openConnection();
			httpConnection.setUseCaches(false);
			int responseCode = httpConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = httpConnection.getInputStream();
				reader = new BufferedReader(
						new InputStreamReader(inputStream));
				StringBuilder response = new StringBuilder();
				String line = "";
				while ((line = reader.readLine()) != null) {
					response.append(line + "\n");
				}

				JSONObject jsonObject = new JSONObject(response.toString());
				// A code of 0 in the JSON reply marks success. Any other code, a non-200 status or
				// a parse error leaves ipAddress empty.
				if (jsonObject.getString("code").equals("0")) {
					JSONObject data = jsonObject.getJSONObject("data");
					ipAddress = data.getString("ip");
					countryCode = data.getString("country_id");
					Log.e("提示", "您的IP地址是：" + ipAddress);

				} else {
					ipAddress = "";
					Log.e("提示", "IP接口异常，无法获取IP地址！");
				}
			} else {
				ipAddress = "";
				Log.e("提示", "网络连接异常，无法获取IP地址！");
			}
		} catch (Exception e) {
			ipAddress = "";
			Log.e("提示", "获取IP地址时出现异常，异常信息是：" + e.toString());
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}

		return ipAddress;
	}
    
	/**
	 * Cuts the largest centered square out of the bitmap. Example: 400 wide by 300 high gives side
	 * 300, x offset 50 and y offset 0. Null input gives null.
	 */
	public static Bitmap cropSquare(Bitmap bitmap, boolean isToRecycle) {
		Bitmap resultBitmap = null;
		
		if (null != bitmap) {
			int srcHeight = bitmap.getHeight();
			int srcWidth = bitmap.getWidth();
			
			int sideLength = srcWidth > srcHeight ? srcHeight : srcWidth;
			int xUpper = srcWidth > srcHeight ? (srcWidth - srcHeight) / 2 : 0;
			int yUpper = srcWidth > srcHeight ? 0 : (srcHeight - srcWidth) / 2;

			resultBitmap = Bitmap.createBitmap(bitmap, xUpper, yUpper,
					sideLength, sideLength, null, false);
			// With isToRecycle, the source is recycled only when a distinct bitmap came back and
			// the source is not already recycled, so the returned bitmap is never recycled here.
			if (isToRecycle && bitmap != null && !bitmap.equals(resultBitmap)
					&& !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}

		return resultBitmap;
	}

	/**
	 * Divides the given value by the display density and rounds it.
	 * 
	 * @param context
	 * @param dValue
	 *            value to convert
	 * @return converted value
	 */
	public static int dpFromPx(final Context context, final float dValue) {
		// Divides a pixel value by the display density and adds 0.5 before truncation, which
		// rounds the result. Example: 31 px at density 1.5 gives 20.67 + 0.5, stored as 21.
		return (int) (dValue / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Multiplies by the application's display density and rounds the same way: 10 dp at density
	 * 2.75 gives 27.5 + 0.5, stored as 28 px.
	 */
	public static int dpToPx(int dp) {
		DisplayMetrics displayMetrics = NewsUtils.getAppContext()
				.getResources().getDisplayMetrics();
		int px = (int) (dp * (displayMetrics.density) + 0.5);
		return px;
	}

	/**
	 * Formats an absolute publish time. A Chinese language channel gives a full Chinese date, a
	 * space and the HH:mm time. Other channels give the time, a comma, the English month, the day
	 * followed by th, a comma and the four-digit year, as in 09:05, March 14th, then the year. If
	 * formatting throws, the just now text is returned.
	 */
	public static String formatPublishTime(long publishTime) {
		String fullTime = getAppContext().getResources().getString(
			R.string.time_unit_just_now);
		try {
			Date date = new Date();
			date.setTime(publishTime);

			SimpleDateFormat hourFormatter = new SimpleDateFormat("HH:mm");
			String timeString = hourFormatter.format(date);
			SimpleDateFormat dateFormatter = null;
			StringBuilder sb = new StringBuilder();

			if (isChineseLanguage()) {
				dateFormatter = new SimpleDateFormat("yyyy年MM月dd日",
						Locale.CHINESE);
				sb.append(dateFormatter.format(date));
				sb.append(" ").append(timeString);
				fullTime = sb.toString();
			} else {
				SimpleDateFormat monthFormatter = new SimpleDateFormat(
						"MMMM", Locale.US);
				SimpleDateFormat dayFormatter = new SimpleDateFormat("d",
						Locale.US);
				SimpleDateFormat yearFormatter = new SimpleDateFormat(
						"yyyy", Locale.US);
				sb.append(timeString).append(", ");
				sb.append(monthFormatter.format(date)).append(" ");
				sb.append(dayFormatter.format(date)).append("th, ");
				sb.append(yearFormatter.format(date));
				fullTime = sb.toString();
			}
		} catch (Exception e) {
		}

		return fullTime;
	}

	/**
	 * Like formatPublishTime, but the Chinese form uses a dashed year-month-day date. Its pattern
	 * already ends in a space, so two spaces come before the time. The non-Chinese form matches
	 * formatPublishTime.
	 */
	public static String formatPublishTimeDash(long publishTime) {
		String fullTime = getAppContext().getResources().getString(
			R.string.time_unit_just_now);
		try {
			Date date = new Date();
			date.setTime(publishTime);

			SimpleDateFormat hourFormatter = new SimpleDateFormat("HH:mm");
			String timeString = hourFormatter.format(date);
			SimpleDateFormat dateFormatter = null;
			StringBuilder sb = new StringBuilder();

			if (isChineseLanguage()) {
				dateFormatter = new SimpleDateFormat("yyyy-MM-dd ",
						Locale.CHINESE);
				sb.append(dateFormatter.format(date));
				sb.append(" ").append(timeString);
				fullTime = sb.toString();
			} else {
				SimpleDateFormat monthFormatter = new SimpleDateFormat(
						"MMMM", Locale.US);
				SimpleDateFormat dayFormatter = new SimpleDateFormat("d",
						Locale.US);
				SimpleDateFormat yearFormatter = new SimpleDateFormat(
						"yyyy", Locale.US);
				sb.append(timeString).append(", ");
				sb.append(monthFormatter.format(date)).append(" ");
				sb.append(dayFormatter.format(date)).append("th, ");
				sb.append(yearFormatter.format(date));
				fullTime = sb.toString();
			}
		} catch (Exception e) {
		}

		return fullTime;
	}
}
