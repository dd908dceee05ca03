/*
 * Persists the app's settings and cached news data in one private SharedPreferences file, opened
 * from the application instance at class load. One shared Editor commits each write synchronously.
 * Object lists (categories, channels, ad resources, splash screens) are flattened into
 * delimiter-joined strings on save and split back into new objects on read, so field values must
 * not contain their record's separators. Read-news records are pruned to the last 36 hours
 * whenever one is added, and several getters fall back on other stored values or on
 * NewsUtils.getLanguageTag() when their own key is unset.
 */
package com.dradano.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dradano.activity.APDApplication;
import com.dradano.bean.AdResources;
import com.dradano.bean.NewsCategory;
import com.dradano.bean.NewsChannel;
import com.dradano.bean.SplashScreen;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用来保存一些配置选项
 */
public class PreferenceStore {

    // 已经阅读过的新闻id
    public static final String readedNewsIdKey = "readed_newsid";
    // sharedPreferences文件名
    public static final String prefsName = "com.dradano.utils";

    /**
     * Created during static initialization, so APDApplication.getInstance() must already return
     * the running application before any member here is first used. Otherwise class loading fails.
     */
    private static SharedPreferences prefs = APDApplication.getInstance().getSharedPreferences(prefsName,
            Context.MODE_PRIVATE);
    /**
     * One Editor is shared by all writers, and puts staged on it are flushed by whichever commit
     * comes next. That is why each setter commits right after its put.
     */
    private static SharedPreferences.Editor editor = prefs.edit();

    public static int getServerEnv() {
        // Defaults to 3 when nothing has been stored; ScProvider.update writes only 1, 2 or 3
        // through setServerEnv.
        return prefs.getInt("ServerEnv", 3);
    }

    public static void setServerEnv(int env) {

        editor.putInt("ServerEnv", env).commit();
    }

    /**
     * Host and port of the release environment's server; ScProvider writes it beside ServerEnv.
     */
    public static String getServerHost() {
        return prefs.getString("ServerHost", "203.0.113.10:9080");
    }

    public static void setServerHost(String host) {
        // ScProvider.update passes the caller's string straight here; a null value removes the
        // key, so getServerHost returns its default again.
        editor.putString("ServerHost", host).commit();
    }

    /**
     * 保存已经阅读过的新闻id
     */
    public static void saveReadedNewsId(String newsIdString, String cacheFlag, String newsTime) {
        // The stored value is a '_'-joined list of id:flag:time records. This method rebuilds it
        // from the records under 36 hours old and appends the new one, and writes nothing when the
        // id or flag is empty.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(newsIdString) && !TextUtils.isEmpty(cacheFlag)) {
            String readedNewsId = prefs.getString(readedNewsIdKey, "");
            if (!TextUtils.isEmpty(readedNewsId)) {
                String[] oldNewids = readedNewsId.split("_");
                for (int i = 0; i < oldNewids.length; i++) {
                    String[] id = oldNewids[i].split(":");
                    // Each old record must split into at least three ':' parts with a numeric
                    // third part. So newsTime has to be epoch milliseconds as text, comparable
                    // with System.currentTimeMillis().
                    long difference = System.currentTimeMillis() - Long.parseLong(id[2]);
                    // 只保留时间差小于36小时的记录
                    if (difference < (1000 * 60 * 60 * 36)) {
                        stringBuilder.append(id[0]);
                        stringBuilder.append(":");
                        stringBuilder.append(id[1]);
                        stringBuilder.append(":");
                        stringBuilder.append(id[2]);
                        stringBuilder.append("_");
                    }
                }

                // Removes the trailing '_' left by the loop. If all old records expired the value
                // becomes empty, so the new record below gets no leading separator.
                if (stringBuilder.length() > 0) {
                    readedNewsId = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
                } else {
                    readedNewsId = "";
                }
            }

            // Example: keeping 'a:1:100' and adding id b, flag 0, time 200 stores
            // 'a:1:100_b:0:200'. An id already present is appended again rather than replaced.
            if (!TextUtils.isEmpty(readedNewsId)) {
                readedNewsId = readedNewsId + "_" + newsIdString + ":" + cacheFlag + ":" + newsTime;
            } else {
                readedNewsId = readedNewsId + newsIdString + ":" + cacheFlag + ":" + newsTime;
            }
            editor.putString(readedNewsIdKey, readedNewsId);
            editor.commit();
        }
    }

    public static void initPrefs(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    /**
     * 判断新闻是否已经阅读过
     *
     * @param newsId 新闻id
     */
    public static boolean isNewsReaded(String newsId) {
        // Builds an id-to-flag map from the stored records and returns true only when newsId maps
        // to "1"; an unknown id, flag "0" or any other flag gives false. When an id occurs twice,
        // the later record overwrites the earlier one in the map, so its flag decides.
        HashMap<String, String> readedNews = new HashMap<String, String>();
        String readedNewsIds = prefs.getString(readedNewsIdKey, "");
        if (TextUtils.isEmpty(readedNewsIds)) {
            return false;
        } else {
            // 获取阅读过的新闻id
            String[] NewsIdAndFlag = readedNewsIds.split("_");
            for (int i = 0; i < NewsIdAndFlag.length; i++) {
                String[] item = NewsIdAndFlag[i].split(":");
                // Only id and flag are used here; the time part matters just for pruning in
                // saveReadedNewsId.
                readedNews.put(item[0], item[1]);
            }
            if (!readedNews.containsKey(newsId)) {
                return false;
            } else {
                String cacheFlag = readedNews.get(newsId);
                if (cacheFlag != null && cacheFlag.equals("0")) {
                    return false;
                } else if (cacheFlag != null && cacheFlag.equals("1")) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    public static String getCacheSize() {
        // Kept as a string, defaulting to "0" before any size is saved.
        return prefs.getString("CacheSize", "0");
    }

    public static void setCacheSize(String cacheSize) {
        editor.putString("CacheSize", cacheSize);
        editor.commit();
    }

    public static boolean isPushOn() {
        // Push counts as on until setPushOn(false) has been stored.
        return prefs.getBoolean("PushState", true);
    }

    public static void setPushOn(boolean isPush) {
        editor.putBoolean("PushState", isPush).commit();
    }

    public static String getChannelName() {
        // Falls back to getRecommendChannelName(), which itself defaults to empty, so an unset
        // channel name yields "" unless a recommended name was saved.
        return prefs.getString("channelName", getRecommendChannelName());
    }

    public static void setChannelName(String channelName) {
        editor.putString("channelName", channelName).commit();
    }

    public static String getLanguageChannel() {
        // Falls back to getAssignLang(), which falls back to NewsUtils.getLanguageTag(), so with
        // nothing stored these language getters all agree.
        return prefs.getString("LanguageChannel", getAssignLang());
    }

    public static void setLanguageChannel(String language) {
        editor.putString("LanguageChannel", language).commit();
    }

    public static String getLanguageSelected() {
        return prefs.getString("LanguageSelected", getAssignLang());
    }

    public static void setLanguageSelected(String language) {
        editor.putString("LanguageSelected", language).commit();
    }

    public static boolean getVersionState() {
        return prefs.getBoolean("VersionState", false);
    }

    public static void setVersionState(boolean versionState) {
        editor.putBoolean("VersionState", versionState).commit();
    }

    /**
     * 是否正在清理缓存
     */
    public static boolean isCleaningCache() {
        return prefs.getBoolean("isCleaningCache", false);
    }

    /**
     * 设置缓存清理状态
     *
     * @param state 是否正在清理
     */
    public static void setCleaningCache(boolean state) {
        editor.putBoolean("isCleaningCache", state);
        editor.commit();
    }

    /**
     * 获取访问次数
     */
    public static int getVisitTime() {
        // The visit count starts at 1 when none has been stored.
        return prefs.getInt("visitTime", 1);
    }

    /**
     * 设置访问次数
     *
     * @param time 次数
     */
    public static void setVisitTime(int time) {
        editor.putInt("visitTime", time);
        editor.commit();
    }

    // 设置界面显示次数
    public static int getShowSettingTime() {
        return prefs.getInt("showSettingTime", 1);
    }

    /**
     * 设置设置界面显示次数
     *
     * @param time 次数
     */
    public static void setShowSettingTime(int time) {
        editor.putInt("showSettingTime", time);
        editor.commit();
    }

    /**
     * 是否显示设置的提示
     */
    public static Boolean getShowSetting() {
        // getBoolean returns a primitive that is boxed here, so the result is never null and
        // callers can unbox it; the hint shows by default.
        return prefs.getBoolean("showSetting", true);
    }

    /**
     * 设置 设置的提示的显示
     *
     * @param b 是否显示
     */
    public static void setShowSetting(Boolean b) {
        editor.putBoolean("showSetting", b);
        editor.commit();
    }

    /**
     * 新闻数目
     */
    public static int getNewNums() {
        return prefs.getInt("newnums", 0);
    }

    public static void setNewNums(int nums) {
        editor.putInt("newnums", nums);
        editor.commit();
    }

    /**
     * 是否显示红色提示点
     */
    public static boolean getShowRedPoint() {
        // The red point stays hidden until setShowRedPoint(true) is stored.
        return prefs.getBoolean("showRedPoint", false);
    }

    /**
     * 设置红色提示点的显示
     *
     * @param b 是否显示
     */
    public static void setShowRedPoint(boolean b) {
        editor.putBoolean("showRedPoint", b);
        editor.commit();
    }

    /**
     * 获取用户的id
     */
    public static String getUserId() {
        // An empty string means no user id has been saved yet.
        return prefs.getString("userId", "");
    }

    /**
     * 保存用户的id
     */
    public static void setUserId(String userId) {
        editor.putString("userId", userId);
        editor.commit();
    }

    /**
     * 获取当前选中的语言
     */
    public static String getAssignLang() {
        // Returns NewsUtils.getLanguageTag() until setAssignLang stores a value, and serves as the
        // fallback for the other language getters.
        return prefs.getString("assignLang", NewsUtils.getLanguageTag());
    }

    /**
     * 保留当前的语言选择
     *
     * @param lang 语言
     */
    public static void setAssignLang(String lang) {
        editor.putString("assignLang", lang);
        editor.commit();
    }

    /**
     * 获取缓存的语言选择
     */
    public static String getCachedAssignLang() {
        // Until setCachedAssignLang is called this follows getAssignLang, so the two differ only
        // after an explicit cache write.
        return prefs.getString("cachedAssignLang", getAssignLang());
    }

    /**
     * 缓存语言选择
     *
     * @param lang 语言
     */
    public static void setCachedAssignLang(String lang) {
        editor.putString("cachedAssignLang", lang);
        editor.commit();
    }

    /**
     * 获取 channelID
     */
    public static String getChannelId() {
        return prefs.getString("channelID", "");
    }

    /**
     * 设置 channelID
     */
    public static void setChannelId(String channelId) {
        editor.putString("channelID", channelId);
        editor.commit();
    }

    /**
     * 是否上传成功
     */
    public static boolean isUploadSuccess() {
        // False until setUploadSuccess(true) is stored.
        return prefs.getBoolean("uploadSuccess", false);
    }

    /**
     * 是否上传成功
     */
    public static void setUploadSuccess(boolean uploadSuccess) {
        editor.putBoolean("uploadSuccess", uploadSuccess);
        editor.commit();
    }

    /**
     * 保存新闻分类
     *
     * @param newsCategories 新闻分类
     */
    public static void saveNewsCategories(ArrayList<NewsCategory> newsCategories) {
        // Each category is written as id_name_categoryColor_layerColor, and categories are joined
        // by ':'. When NewsUtils.getVersionCode() is at least 65, _visible is added as a fifth
        // field. Example: id 3, name Sport, colors #f00 and #0f0, visible true gives
        // 3_Sport_#f00_#0f0_true. No field may contain '_' or ':', or getNewsCategories splits it
        // wrongly.
        StringBuilder sb = new StringBuilder();
        if (NewsUtils.getVersionCode() >= 65) {
            for (NewsCategory mNewsCategory : newsCategories) {
                String categories = mNewsCategory.getCategoryId() + "_" + mNewsCategory.getName() + "_"
                        + mNewsCategory.getCategoryColor() + "_" + mNewsCategory.getLayerColor() + "_"
                        + mNewsCategory.isVisible();

                sb.append(categories).append(":");
            }
            // Drops the trailing ':'. An empty list stores "", which getNewsCategories reads back
            // as an empty list.
            if (sb.length() > 0) {
                String categorys = sb.substring(0, sb.length() - 1);
                editor.putString("newsCategory", categorys);
                editor.commit();
            } else {
                editor.putString("newsCategory", "");
                editor.commit();
            }
        } else {
            // The four-field form carries no visibility; getNewsCategories recognises it because
            // the stored text contains neither "true" nor "false".
            for (NewsCategory mNewsCategory : newsCategories) {
                String categories = mNewsCategory.getCategoryId() + "_" + mNewsCategory.getName() + "_"
                        + mNewsCategory.getCategoryColor() + "_" + mNewsCategory.getLayerColor();

                sb.append(categories).append(":");
            }
            if (sb.length() > 0) {
                String categorys = sb.substring(0, sb.length() - 1);
                editor.putString("newsCategory", categorys);
                editor.commit();
            } else {
                editor.putString("newsCategory", "");
                editor.commit();
            }
        }
    }

    /**
     * 保存广告资源
     *
     * @param adResourcesArrayList 广告资源
     */
    public static void saveAdResources(ArrayList<AdResources> adResourcesArrayList) {
        StringBuilder sb = new StringBuilder();
        // A null list clears the stored ads instead of throwing.
        if (adResourcesArrayList == null) {
            editor.putString("adResources", "");
            editor.commit();
            return;
        }

        for (AdResources adResources : adResourcesArrayList) {
            // Fields are joined by '~' and records by '=', the two characters getAdResources
            // splits on, so no field may contain either. The status must read back as an integer
            // for Integer.parseInt.
            String adResource = adResources.getImgUrl() + "~" + adResources.getLang() + "~" + adResources.getUrl() + "~"
                    + adResources.getStatus();

            sb.append(adResource).append("=");
        }
        if (sb.length() > 0) {
            String adResources = sb.substring(0, sb.length() - 1);
            editor.putString("adResources", adResources);
            editor.commit();
        } else {
            editor.putString("adResources", "");
            editor.commit();
        }
    }

    /**
     * 获取广告资源
     */
    public static ArrayList<AdResources> getAdResources() {
        ArrayList<AdResources> adResourcesArrayList;

        String adResourcesString = prefs.getString("adResources", "");
        if (!TextUtils.isEmpty(adResourcesString)) {
            adResourcesArrayList = new ArrayList<AdResources>();
            // Each record needs four '~' fields with an integer last, or the indexing or parseInt
            // throws. An empty or missing value returns an empty list, never null.
            String[] adResources = adResourcesString.split("=");
            for (String one : adResources) {
                String[] resourcesString = one.split("~");
                adResourcesArrayList.add(new AdResources(resourcesString[0], resourcesString[1], resourcesString[2],
                        Integer.parseInt(resourcesString[3])));
            }
        } else {
            adResourcesArrayList = new ArrayList<AdResources>();
        }

        return adResourcesArrayList;
    }

    /**
     * 闪屏
     *
     * @param splashScreens 闪屏信息
     */
    public static void saveSplashScreens(ArrayList<SplashScreen> splashScreens, String languageTag) {
        StringBuilder sb = new StringBuilder();
        // Uses the same '~' and '=' layout as saveAdResources, but stores under 'splashScreen_'
        // plus the language tag, so each language keeps its own list. An empty list writes "" for
        // that tag.
        for (SplashScreen splashScreen : splashScreens) {
            String screen = splashScreen.getImgUrl() + "~" + splashScreen.getLang() + "~" + splashScreen.getUrl()
                    + "~" + splashScreen.getStatus();

            sb.append(screen).append("=");
        }
        if (sb.length() > 0) {
            String screens = sb.substring(0, sb.length() - 1);
            editor.putString("splashScreen_" + languageTag, screens);
            editor.commit();
        } else {
            editor.putString("splashScreen_" + languageTag, "");
            editor.commit();
        }
    }

    /**
     * 获取闪屏信息
     */
    public static ArrayList<SplashScreen> getSplashScreens(String languageTag) {
        ArrayList<SplashScreen> splashScreens;

        // A tag that was never saved returns an empty list, never null; records must parse as in
        // getAdResources.
        String splashScreensString = prefs.getString("splashScreen_" + languageTag, "");
        if (!TextUtils.isEmpty(splashScreensString)) {
            splashScreens = new ArrayList<SplashScreen>();
            String[] screens = splashScreensString.split("=");
            for (String one : screens) {
                String[] imgInfo = one.split("~");
                splashScreens.add(
                        new SplashScreen(imgInfo[0], imgInfo[1], imgInfo[2], Integer.parseInt(imgInfo[3])));
            }
        } else {
            splashScreens = new ArrayList<SplashScreen>();
        }

        return splashScreens;
    }

    /**
     * 非专题新闻
     *
     * @param json 新闻json
     */
    public static void saveOtherNewsJson(String json, String languageTag) {
        // Both branches store json under 'othernewsjson_' plus the language tag, so one language's
        // cache never overwrites another's. json must be non-null because length() is called
        // first.
        if (json.length() > 0) {
            editor.putString("othernewsjson_" + languageTag, json);
            editor.commit();
        } else {
            editor.putString("othernewsjson_" + languageTag, "");
            editor.commit();
        }
    }

    /**
     * 保存专题新闻
     *
     * @param json 新闻json
     */
    public static void saveSubjectNewsJson(String json, String languageTag) {
        // Same per-language storage as saveOtherNewsJson, under the 'subjectnewsjson_' prefix.
        if (json.length() > 0) {
            editor.putString("subjectnewsjson_" + languageTag, json);
            editor.commit();
        } else {
            editor.putString("subjectnewsjson_" + languageTag, "");
            editor.commit();
        }
    }

    /**
     * 获取非专题新闻
     */
    public static String getOtherNewsJson(String languageTag) {
        String json = prefs.getString("othernewsjson_" + languageTag, "");
        // Returns "" rather than null when nothing is stored for the tag.
        return TextUtils.isEmpty(json) ? "" : json;
    }

    /**
     * 获取专题新闻
     */
    public static String getSubjectNewsJson(String languageTag) {
        String json = prefs.getString("subjectnewsjson_" + languageTag, "");
        return TextUtils.isEmpty(json) ? "" : json;
    }

    /**
     * 新闻频道
     *
     * @param newsChannels 新闻频道
     */
    public static void saveNewsChannels(ArrayList<NewsChannel> newsChannels) {
        // Writes channelIndex~name~country~fetchName~lang~timezone for each channel, joined by
        // ':'. An empty list writes nothing and leaves the previous channels stored, whereas
        // saveNewsCategories clears its key in that case.
        StringBuilder sb = new StringBuilder();

        for (NewsChannel mNewsChannel : newsChannels) {
            String channel = mNewsChannel.getChannelIndex() + "~" + mNewsChannel.getName() + "~"
                    + mNewsChannel.getCountry() + "~" + mNewsChannel.getFetchName() + "~" + mNewsChannel.getLang()
                    + "~" + mNewsChannel.getTimezone();

            sb.append(channel).append(":");
        }

        if (sb.length() > 0) {
            String channels = sb.substring(0, sb.length() - 1);
            editor.putString("newsChannel", channels);
            editor.commit();
        }
    }

    public static ArrayList<NewsChannel> getNewsChannels() {
        ArrayList<NewsChannel> newsChannels;

        String newsChannelsString = prefs.getString("newsChannel", "");
        if (!TextUtils.isEmpty(newsChannelsString)) {
            newsChannels = new ArrayList<NewsChannel>();
            // Each record must yield six '~' fields, in the order saveNewsChannels writes them,
            // for the six-argument constructor. A missing key returns an empty list.
            String[] channels = newsChannelsString.split(":");
            for (String one : channels) {
                String[] channelInfos = one.split("~");
                newsChannels.add(new NewsChannel(channelInfos[0], channelInfos[1], channelInfos[2], channelInfos[3],
                        channelInfos[4], channelInfos[5]));
            }
        } else {
            newsChannels = new ArrayList<NewsChannel>();
        }

        return newsChannels;
    }

    /**
     * 获取新闻分类
     */
    public static ArrayList<NewsCategory> getNewsCategories() {
        ArrayList<NewsCategory> newsCategories;

        String newsCategoriesString = prefs.getString("newsCategory", "");
        // Chooses the layout by content: if the stored text contains "true" or "false" anywhere,
        // every record is parsed with a fifth visibility field; otherwise the four-field
        // constructor is used. Example: '1_News_#a_#b_true:2_Tech_#c_#d_false' yields two
        // categories, only the first visible.
        if (!TextUtils.isEmpty(newsCategoriesString) && (newsCategoriesString.contains("true") || newsCategoriesString.contains("false"))) {
            newsCategories = new ArrayList<NewsCategory>();
            String[] categories = newsCategoriesString.split(":");
            for (String one : categories) {
                String[] categoryInfos = one.split("_");
                newsCategories.add(new NewsCategory(categoryInfos[0], categoryInfos[1], categoryInfos[2],
                        categoryInfos[3], Boolean.parseBoolean(categoryInfos[4])));
            }
        } else if (!TextUtils.isEmpty(newsCategoriesString)) {
            newsCategories = new ArrayList<NewsCategory>();
            String[] categories = newsCategoriesString.split(":");
            for (String one : categories) {
                String[] categoryInfos = one.split("_");
                newsCategories.add(new NewsCategory(categoryInfos[0], categoryInfos[1], categoryInfos[2],
                        categoryInfos[3]));
            }
        } else {
            newsCategories = new ArrayList<NewsCategory>();
        }

        return newsCategories;
    }

    public static String getDistributeChannel() {
        // Empty until setDistributeChannel stores a value.
        return prefs.getString("distributeChannel", "");
    }

    public static void setDistributeChannel(String distributeChannel) {
        editor.putString("distributeChannel", distributeChannel);
        editor.commit();
    }

    public static boolean isSpecialRequested() {
        // False until setSpecialRequested(true) is stored.
        return prefs.getBoolean("alreadyRequestSpecial", false);
    }

    public static void setSpecialRequested(boolean alreadyRequest) {
        editor.putBoolean("alreadyRequestSpecial", alreadyRequest);
        editor.commit();
    }

    public static boolean isChecked() {
        return prefs.getBoolean("isChecked", false);
    }

    public static void setChecked(boolean isChecked) {
        editor.putBoolean("isChecked", isChecked);
        editor.commit();
    }

    //getCheckedPosition
    public static int getCheckedPosition() {
        return prefs.getInt("checkedPosition", 0);
    }

    public static void setCheckedPosition(int position) {
        editor.putInt("checkedPosition", position);
        editor.commit();
    }

    public static String getRecommendChannelName() {
        // Empty by default; getChannelName falls back to this value.
        return prefs.getString("recommendChannelName", "");
    }

    public static void setRecommendChannelName(String recommendChannelName) {
        editor.putString("recommendChannelName", recommendChannelName);
        editor.commit();
    }

    public static String getFirstInstallLanguage() {
        // Returns NewsUtils.getLanguageTag() on each call until setFirstInstallLanguage stores a
        // value.
        return prefs.getString("firstInstallLanguage", NewsUtils.getLanguageTag());
    }

    public static void setFirstInstallLanguage(String firstInstallLanguage) {
        editor.putString("firstInstallLanguage", firstInstallLanguage);
        editor.commit();
    }


    //isEnterYesterday
    public static boolean isEnterYesterday() {
        // False until setEnterYesterday(true) is stored.
        return prefs.getBoolean("enteryesterday", false);
    }

    //setEnterYesterday
    public static void setEnterYesterday(boolean enterYesterday) {
        editor.putBoolean("enteryesterday", enterYesterday);
        editor.commit();
    }


}
