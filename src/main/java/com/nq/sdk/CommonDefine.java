/*
 * Holds the SDK's global settings: version constants, mutable debug flags and the service URLs for
 * the active environment. The static initializer loads url.properties into PROPERTIES_URL, and
 * setUrlValue then builds every URL field from CURRENT_ENV. changeEnv switches the environment,
 * rebuilds the URLs and wipes the stored preferences, campaigns and events.
 */
package com.nq.sdk;

import android.content.Context;

import com.nq.sdk.xp.b.db.CampaignDao;
import com.nq.sdk.xp.b.db.EventDao;
import com.nq.sdk.xp.settings.SdkPreferences;
import com.nq.sdk.xp.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class CommonDefine {
	public static final String SDK_VERSION = "2.2.00";
	public static final String BUILD_VERSION = "2392";

	public static String UPLOAD_EVENT_URL;
	public static String GET_REWARD_LIST_URL;
	public static String GET_CAMPAIGN_LIST_URL;
	public static String DOWNLOAD_APK_URL;
	public static String KR_URL;

	public static final String PROTOCOL_VERSION = "2.2.00";

	// print log flag
	public static boolean PRINT_LOG = false;
	public static boolean ENABLE_EXTRA_TEST_FILE = false;
	/**
	 * CURRENT_ENV chooses which property keys setUrlValue reads, so the URLs built when the class
	 * loads are the production ones.
	 */
	private static EnvType CURRENT_ENV = EnvType.PRODUCTION;

	private static Properties PROPERTIES_URL = new Properties();

	private CommonDefine() {
	}

	static {
		// The properties must be loaded before setUrlValue looks up the prefixes. An exception is
		// only printed, so class loading still completes.
		try {
			initProperties(PROPERTIES_URL, "url.properties");
			setUrlValue();

			Logger.logDebug("CURRENT_ENV:" + CURRENT_ENV);
			Logger.logDebug("PRINT_LOG:" + PRINT_LOG);
			Logger.logDebug("ENABLE EXTRA TEST FILE:" + ENABLE_EXTRA_TEST_FILE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false and changes nothing when newEnv equals the current environment. Otherwise the
	 * flags are set to match the target (on for DEVELOP, RELEASE and VERIFY, off for PRODUCTION),
	 * the URLs are rebuilt and storage is cleared. Storage is also cleared when newEnv matches
	 * none of the four branches, and false is returned. If clearing throws, false is returned
	 * although the environment has already changed.
	 */
	public static boolean changeEnv(EnvType newEnv, Context context) {
		boolean flag = false;
		if (CURRENT_ENV.equals(newEnv)) {
			Logger.logDebug("current env:" + CURRENT_ENV);
		} else {
			try {
				if (EnvType.DEVELOP.equals(newEnv)) {
					CURRENT_ENV = EnvType.DEVELOP;
					PRINT_LOG = true;
					ENABLE_EXTRA_TEST_FILE = true;
					setUrlValue();
					flag = true;
				} else if (EnvType.RELEASE.equals(newEnv)) {
					CURRENT_ENV = EnvType.RELEASE;
					PRINT_LOG = true;
					ENABLE_EXTRA_TEST_FILE = true;
					setUrlValue();
					flag = true;
				} else if (EnvType.VERIFY.equals(newEnv)) {
					CURRENT_ENV = EnvType.VERIFY;
					PRINT_LOG = true;
					ENABLE_EXTRA_TEST_FILE = true;
					setUrlValue();
					flag = true;
				} else if (EnvType.PRODUCTION.equals(newEnv)) {
					CURRENT_ENV = EnvType.PRODUCTION;
					PRINT_LOG = false;
					ENABLE_EXTRA_TEST_FILE = false;
					setUrlValue();
					flag = true;
				}

				Logger.logDebug("clear db & cache");
				SdkPreferences.getInstance(context).clearAll();
				new CampaignDao(context).delete(null, null);
				new EventDao(context).delete(null, null);
			} catch (Exception e) {
				e.printStackTrace();
				flag = false;
			} finally {
				if (flag) {
					Logger.logDebug("CHANGE CURRENT_ENV:" + CURRENT_ENV);
				}
			}
		}

		return flag;
	}

	public static void changePrintLog(boolean printLog) {
		PRINT_LOG = printLog;
		Logger.logDebug("CHANGE PRINT_LOG:" + PRINT_LOG);
	}

	public static void changeEnableExtraTestFile(boolean enable) {
		ENABLE_EXTRA_TEST_FILE = enable;
		Logger.logDebug("CHANGE ENABLE EXTRA TEST FILE:" + ENABLE_EXTRA_TEST_FILE);
	}

	private static String getUrlPrefixByEnv(String key) {
		return PROPERTIES_URL.getProperty(key);
	}

	/**
	 * If the resource is absent, load receives null and throws; the exception is printed and the
	 * properties stay empty.
	 */
	private static void initProperties(Properties properties, String file) {
		InputStream in = null;

		try {
			in = CommonDefine.class.getResourceAsStream("/com/nq/sdk/" + file);
			properties.load(in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Each key is CURRENT_ENV's string form plus a suffix: for PRODUCTION the lookups are
	 * PRODUCTION_XP and PRODUCTION_KR.
	 */
	private static void setUrlValue() {
		String xpPrefix = getUrlPrefixByEnv(CURRENT_ENV + "_XP");
		String krPrefix = getUrlPrefixByEnv(CURRENT_ENV + "_KR");

		Logger.logDebug("XP URL:" + xpPrefix);
		Logger.logDebug("KR URL:" + krPrefix);

		// xp url
		GET_CAMPAIGN_LIST_URL = xpPrefix + "/product/get_list";
		GET_REWARD_LIST_URL = xpPrefix + "/product/reward";
		UPLOAD_EVENT_URL = xpPrefix + "/tracking/upload";
		DOWNLOAD_APK_URL = xpPrefix + "/download";

		// kr url
		KR_URL = krPrefix;
	}

	/**
	 * Does not rebuild the URLs or clear storage, so the URL fields keep the previous
	 * environment's values. A later changeEnv(RELEASE) returns false because the environment
	 * already matches.
	 */
	public static void enableDebug() {
		ENABLE_EXTRA_TEST_FILE = true;
		CURRENT_ENV = EnvType.RELEASE;
		PRINT_LOG = true;
	}

	public static String getCurrentEnv() {
		return CURRENT_ENV.toString();
	}

}
