/*
 * Holds app-wide settings as static fields. Some are fixed codes, application ids and store links;
 * others are public non-final values, such as the debug switch, the current user id and device
 * identifiers, that any code may reassign while the app runs. DEBUG_MODE takes BuildConfig.DEBUG
 * when the class loads. CrashHandler and Logger read it on every call, so a later change alters
 * their behaviour at once.
 */
package com.dradano;

/**
 * DEBUG_MODE是APD程序的调试/发布开关，当DEBUG_MODE为true时：调试模式，此模式下有各种调试信息或Log被打开，
 * 主要用于测试和开发阶段；
 * 当DEBUG_MODE为false时：发布模式，此模式下有各种调试信息或Log被关闭。
 * 
 * */
public class AppConfig {

	public static final String PROVIDER_CODE = "351";
	public static final String SERVER_CODE = "888";
	public static final String COUNTRY_CODE = "86";

	
	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String GA_TRACKING_ID = "YOUR_GA_TRACKING_ID";
    public static final int QQ_APP_ID = 553779201;

	/**
	 * APD程序调试/发布开关，在代码中有大量“if (DEBUG_MODE)”语句，当DEBUG_MODE为false时关闭。
	 * */
	public static boolean DEBUG_MODE = BuildConfig.DEBUG;

	public static boolean FEATURE_ENABLED = true;

	/**
	 * 用于保存APD程序当前登录用户的UID。
	 * */
	public static String CURRENT_UID = "0";

	/**
	 * 当前手机的IMEI
	 * */
	public static String IMEI = "354635033189007";

	/**
	 * 当前手机的IMSI
	 * */
	public static String IMSI = "310410367031272";

	/**
	 * Android package names of outside apps; like the fields around them, they are mutable and can
	 * be reassigned at run time.
	 */
	public static String GOOGLE_PLAY_PACKAGE = "com.android.vending";

	public static String FACEBOOK_PACKAGE = "com.facebook.katana";

	public static String TWITTER_PACKAGE = "com.twitter.android";

	public static String WEIBO_PACKAGE = "com.sina.weibo";

	public static String WECHAT_PACKAGE = "com.tencent.mm";
	
	
	/**
	 * Store links that point at this app's own package, com.dradano.
	 */
	public static String QQ_DOWNLOAD_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.dradano";
	
	public static String GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=com.dradano";

}
