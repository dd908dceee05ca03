/*
 * Static store for app settings, backed by the SharedPreferences file PREFS_NAME, which a static
 * initializer opens from the application instance, so APDApplication must exist before any member
 * is used. Every write goes through the one shared Editor and is committed synchronously. Besides
 * typed getters and setters with defaults, it packs lists into delimited strings: read-news
 * records as id:state:time joined by "_", categories as "_"-separated fields joined by ":", and
 * channels as "~"-separated fields joined by ":". Language getters fall back along a chain: the
 * stored value, then assignLang, then NewsUtils.getLanguageTag().
 */
package com.dradano.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dradano.activity.APDApplication;
import com.dradano.bean.NewsCategory;
import com.dradano.bean.NewsChannel;

import java.util.ArrayList;
import java.util.HashMap;

public class AppPrefs {

	public static final String PREFS_NAME = "com.dradano.utils";

	public static final String READED_NEWS_ID_KEY = "readed_newsid";

	private static SharedPreferences prefs;

	/**
	 * A single Editor is reused by every setter, and each setter commits right away, so no edit is
	 * left pending between calls.
	 */
	private static SharedPreferences.Editor editor;

	public static boolean isEnteredYesterday() {
		return prefs.getBoolean("enteryesterday", false);
	}

	static {
		// 0x0000 is Context.MODE_PRIVATE.
		prefs = APDApplication.getInstance().getSharedPreferences(PREFS_NAME, 0x0000);
		editor = prefs.edit();
	}

	public static int getServerEnv() {
		return prefs.getInt("ServerEnv", 3);
	}

	public static void setServerEnv(int env) {
		editor.putInt("ServerEnv", env).commit();
	}

	/**
	 * This only assigns prefs while it is still null, so once the static initializer has run it
	 * keeps the named file; editor is not touched here.
	 */
	public static void initPreferences(Context context) {
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}

	public static void setShowSetting(Boolean show) {
		editor.putBoolean("showSetting", show);
		editor.commit();
	}

	/**
	 * 记录新闻阅读状态，格式为 id:state:time，多条记录用 "_" 分隔
	 * 
	 * @param newsId
	 * @param state
	 * @param time
	 */
	public static void recordReadNews(final String newsId, final String state,
			final String time) {
		StringBuilder builder = new StringBuilder();
		// An empty id or state records nothing. time is not checked here, but it is parsed back as
		// a long on the next call.
		if (TextUtils.isEmpty(newsId) || TextUtils.isEmpty(state)) {
			return;
		}

		String ids = prefs.getString(READED_NEWS_ID_KEY, "");
		if (!TextUtils.isEmpty(ids)) {

			String[] idsArray = ids.split("_");
			String[] idsItem = null;
			for (int i = 0; i < idsArray.length; i++) {
				idsItem = idsArray[i].split(":");
				// The third field must be a decimal millisecond timestamp, or parseLong throws and
				// nothing is saved.
				long times = Long.parseLong(idsItem[2]);
				// Keeps only records younger than 129,600,000 ms (36 hours) and drops older ones
				// from the rewritten string, so pruning happens only when a new record is written.
				if (System.currentTimeMillis() - times < 129600000L) {
					builder.append(idsItem[0]);
					builder.append(":");
					builder.append(idsItem[1]);
					builder.append(":");
					builder.append(idsItem[2]);
					builder.append("_");
				}
			}

			if (builder.length() > 0) {
				// Cuts the trailing "_" left by the loop.
				ids = builder.toString().substring(0, builder.length() - 1);
			} else {
				ids = "";
			}
		}
		StringBuilder builders = new StringBuilder();
		if (!TextUtils.isEmpty(ids)) {
			builders.append("_");
			// An id that is already present is not replaced: a second record is appended, and
			// isNewsRead keeps the later one. Example: stored "a:1:t1" plus ("b", "0", "t2") gives
			// "a:1:t1_b:0:t2". Values containing "_" or ":" would split into the wrong fields when
			// read back.
			ids += builders.append(newsId).append(":").append(state)
					.append(":").append(time).toString();
		} else {
			builders.append(newsId).append(":").append(state).append(":")
					.append(time);
			ids += builders.toString();
		}
		editor.putString(READED_NEWS_ID_KEY, ids);
		editor.commit();
	}

	/**
	 * 从category对象里把具体分类属性提取出来
	 * 
	 * @param category
	 */
	public static void saveNewsCategories(ArrayList<NewsCategory> category) {
		ArrayList<NewsCategory> data = category;
		StringBuilder builder = new StringBuilder();
		// Each category becomes id_name_color_layer, and entries are joined by ":", the layout
		// that getNewsCategories splits back; a field containing "_" or ":" would shift the fields
		// on reading.
		for (NewsCategory tmp : data) {
			builder.append(tmp.getCategoryId() + "_" + tmp.getName() + "_"
					+ tmp.getCategoryColor() + "_" + tmp.getLayerColor())
					.append(":");
		}
		// An empty list writes nothing, so the previously stored categories stay in place.
		if (builder.length() > 0) {
			String categoryInfo = builder.substring(0, builder.length() - 1);
			editor.putString("newsCategory", categoryInfo);
			editor.commit();
		}
	}

	public static void setPushState(boolean state) {
		editor.putBoolean("PushState", state).commit();
	}

	public static boolean isPushState() {
		return prefs.getBoolean("PushState", true);
	}

	public static String getChannelName() {
		// When no channelName is stored, this returns whatever recommendChannelName holds; that
		// lookup runs on every call.
		return prefs.getString("channelName", getRecommendChannelName());
	}

	public static void setNewNums(int num) {
		editor.putInt("newnums", num);
		editor.commit();
	}

	public static boolean isNewsRead(String newsid) {
		// Rebuilds an id→state map from the whole stored string on each call; for a repeated id,
		// the later record overwrites the earlier one. Expired records still count until the next
		// recordReadNews prunes them.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		String newsIdStrs = prefs.getString(READED_NEWS_ID_KEY, "");
		if (!TextUtils.isEmpty(newsIdStrs)) {
			String[] datas = newsIdStrs.split("_");
			for (String tmp : datas) {
				String[] infos = tmp.split(":");
				hashMap.put(infos[0], infos[1]);
			}
		} else {
			return false;
		}

		// Only a state of exactly "1" gives true; "0", any other state, an unknown id or an empty
		// store all give false.
		if (hashMap.containsKey(newsid)) {
			String state = hashMap.get(newsid);
			// 检查阅读状态，"1" 表示已阅读；"0" 表示未阅读
			if (state != null && state.equals("0")) {
				return false;
			} else if (state != null && state.equals("1")) {
				return true;
			}
		} else {
			return false;
		}
		return false;
	}

	public static String getCacheSize() {
		return prefs.getString("CacheSize", "0");
	}

	public static void setVisitTime(int time) {
		editor.putInt("visitTime", time);
		editor.commit();
	}

	public static void setCacheSize(String size) {
		editor.putString("CacheSize", size);
		editor.commit();
	}

	public static void saveNewsChannels(ArrayList<NewsChannel> mChannels) {
		ArrayList<NewsChannel> chaData = mChannels;
		StringBuilder chaBuilder = new StringBuilder();
		for (NewsChannel tmp : chaData) {
			// Each channel becomes six "~"-separated fields in constructor order, and entries are
			// joined by ":", the layout getNewsChannels splits back.
			chaBuilder.append(
					tmp.getIndex() + "~" + tmp.getName() + "~"
							+ tmp.getCountry() + "~" + tmp.getFetchName() + "~"
							+ tmp.getLang() + "~" + tmp.getTimezone()).append(
					":");
		}
		// As with categories, an empty list leaves the stored channels unchanged.
		if (chaBuilder.length() > 0) {
			String channelInfo = chaBuilder.substring(0,
					chaBuilder.length() - 1);
			editor.putString("newsChannel", channelInfo);
			editor.commit();
		}
	}

	/**
	 * 是否要判断版本更新
	 * 
	 * @param state
	 */
	public static void setVersionState(boolean state) {
		editor.putBoolean("VersionState", state).commit();
	}

	public static int getVisitTime() {
		return prefs.getInt("visitTime", 1);
	}

	public static boolean isVersionState() {
		return prefs.getBoolean("VersionState", false);
	}

	public static void setShowSettingTime(int count) {
		editor.putInt("showSettingTime", count);
		editor.commit();
	}

	public static void setChannelName(final String name) {
		editor.putString("channelName", name).commit();
	}

	public static int getShowSettingTime() {
		return prefs.getInt("showSettingTime", 1);
	}

	public static void setCleaningCache(boolean is) {
		editor.putBoolean("isCleaningCache", is);
		editor.commit();
	}

	public static Boolean getShowSetting() {
		return prefs.getBoolean("showSetting", true);
	}

	public static void setRecommendChannelName(String name) {
		editor.putString("recommendChannelName", name);
		editor.commit();
	}

	public static boolean isCleaningCache() {
		return prefs.getBoolean("isCleaningCache", false);
	}

	public static int getNewNums() {
		return prefs.getInt("newnums", 0);
	}

	public static String getRecommendChannelName() {
		return prefs.getString("recommendChannelName", "");
	}

	public static void setEnteredYesterday(final boolean is) {
		editor.putBoolean("enteryesterday", is);
		editor.commit();
	}

	public static void setLanguageChannel(final String language) {
		editor.putString("LanguageChannel", language).commit();
	}

	public static void setChannelId(String channelId) {
		editor.putString("channelID", channelId);
		editor.commit();
	}

	public static void setShowRedPoint(boolean show) {
		editor.putBoolean("showRedPoint", show);
		editor.commit();
	}

	public static String getLanguageChannel() {
		// Falls back to assignLang, then to NewsUtils.getLanguageTag(). The fallback is computed
		// on every call, even when a value is stored.
		return prefs.getString("LanguageChannel", getAssignLang());
	}

	public static void setDistributeChannel(String distributeChannel) {
		editor.putString("distributeChannel", distributeChannel);
		editor.commit();
	}

	public static boolean isShowRedPoint() {
		return prefs.getBoolean("showRedPoint", false);
	}

	public static void setCheckedPosition(int position) {
		editor.putInt("checkedPosition", position);
		editor.commit();
	}

	public static void setLanguageSelected(final String language) {
		editor.putString("LanguageSelected", language).commit();
	}

	public static void setUploadSuccess(boolean success) {
		editor.putBoolean("uploadSuccess", success);
		editor.commit();
	}

	public static String getLanguageSelected() {
		// Uses the same fallback chain as getLanguageChannel, so an unset selection reads as
		// assignLang or the device tag.
		return prefs.getString("LanguageSelected", getAssignLang());
	}

	public static void setUserId(String userId) {
		editor.putString("userId", userId);
		editor.commit();
	}

	public static void setAlreadyRequestSpecial(boolean already) {
		editor.putBoolean("alreadyRequestSpecial", already);
		editor.commit();
	}

	public static void setAssignLang(String assignLang) {
		editor.putString("assignLang", assignLang);
		editor.commit();
	}

	public static void setChecked(boolean checked) {
		editor.putBoolean("isChecked", checked);
		editor.commit();
	}

	public static String getUserId() {
		return prefs.getString("userId", "");
	}

	public static String getAssignLang() {
		// End of the language fallback chain: getLanguageChannel, getLanguageSelected and
		// getCachedAssignLang all default to this value.
		return prefs.getString("assignLang", NewsUtils.getLanguageTag());
	}

	public static void setCachedAssignLang(String assignLang) {
		editor.putString("cachedAssignLang", assignLang);
		editor.commit();
	}

	public static String getCachedAssignLang() {
		return prefs.getString("cachedAssignLang", getAssignLang());
	}

	public static void setFirstInstallLanguage(String firstInstallLanguage) {
		editor.putString("firstInstallLanguage", firstInstallLanguage);
		editor.commit();
	}

	public static String getChannelId() {
		return prefs.getString("channelID", "");
	}

	public static boolean isUploadSuccess() {
		return prefs.getBoolean("uploadSuccess", false);
	}

	public static ArrayList<NewsChannel> getNewsChannels() {
		ArrayList<NewsChannel> chaData = null;
		String channelInfo = prefs.getString("newsChannel", "");
		// Always returns a list, empty when nothing is stored; each record must split into at
		// least six "~" pieces, or the index access throws.
		if (!TextUtils.isEmpty(channelInfo)) {
			chaData = new ArrayList<NewsChannel>();
			String[] channelItems = channelInfo.split(":");
			String[] strings = null;
			for (String item : channelItems) {
				strings = item.split("~");
				chaData.add(new NewsChannel(strings[0], strings[1], strings[2],
						strings[3], strings[4], strings[5]));
			}
		} else {
			chaData = new ArrayList<NewsChannel>();
		}
		return chaData;
	}

	public static ArrayList<NewsCategory> getNewsCategories() {
		ArrayList<NewsCategory> categoryData = null;
		String channelInfo = prefs.getString("newsCategory", "");
		if (!TextUtils.isEmpty(channelInfo)) {
			categoryData = new ArrayList<NewsCategory>();
			String[] channelItems = channelInfo.split(":");
			String[] strings = null;
			for (String item : channelItems) {
				// Each record must split into at least four "_" pieces, matching what
				// saveNewsCategories writes.
				strings = item.split("_");
				categoryData.add(new NewsCategory(strings[0], strings[1],
						strings[2], strings[3]));
			}
		} else {
			categoryData = new ArrayList<NewsCategory>();
		}
		return categoryData;
	}

	public static String getDistributeChannel() {
		return prefs.getString("distributeChannel", "");
	}

	public static boolean isAlreadyRequestSpecial() {
		return prefs.getBoolean("alreadyRequestSpecial", false);
	}

	public static boolean isChecked() {
		return prefs.getBoolean("isChecked", false);
	}

	public static int getCheckedPosition() {
		return prefs.getInt("checkedPosition", 0);
	}

	public static String getFirstInstallLanguage() {
		// Unlike the other language getters, this falls back straight to
		// NewsUtils.getLanguageTag() without consulting assignLang.
		return prefs.getString("firstInstallLanguage", NewsUtils
				.getLanguageTag());
	}
}
