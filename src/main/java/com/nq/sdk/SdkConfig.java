/*
 * Holds static SDK settings: the current environment, the logging and extra-test-file flags, and
 * service URLs built from url.properties. The static initialiser loads that resource and builds
 * the URLs for the default PRODUCTION environment. setEnvironment switches environment, resets
 * both flags, rebuilds the URLs and clears stored preferences and the campaign and event tables.
 * Other code reads the public static URL fields directly, so they hold whatever the last loadUrls
 * call produced.
 */
package com.nq.sdk;

import android.content.Context;

import com.nq.sdk.xp.settings.SdkPreferences;
import com.nq.sdk.xp.b.db.CampaignDao;
import com.nq.sdk.xp.b.db.EventDao;
import com.nq.sdk.xp.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SdkConfig {


	private SdkConfig() {
	}

	public static final String VERSION_NAME = "2.2.00";
	public static final String BUILD_NUMBER = "2392";
	public static final String API_VERSION = "2.2.00";
	
	private static Properties properties = new Properties();

	private static String getProperty(String key) {
		// The system property "nq.sdk.host" (host:port) replaces the stand-in address in url.properties.
		String value = properties.getProperty(key);
		return value == null ? null : value.replace("127.0.0.1:9080", System.getProperty("nq.sdk.host", "127.0.0.1:9080"));

	}

	/**
	 * Sets RELEASE and the flags without calling loadUrls or clearing stored data, so the URL
	 * fields keep their earlier values.
	 */
	public static void useReleaseEnvironment() {
		extraTestFile = true;
		curEnv = EnvType.RELEASE;
		printLog = true;
	}

	/**
	 * The resource is read from the class path under /com/nq/sdk/; a missing file gives a null
	 * stream, load throws, the trace is printed and the properties stay as they were.
	 */
	private static void loadProperties(Properties properties, String fileName) {
		InputStream inputStream = null;
		try {
			inputStream = SdkConfig.class.getResourceAsStream("/com/nq/sdk/" + fileName);
			properties.load(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * True if not production env.
	 */
	public static boolean printLog = false;
	public static boolean extraTestFile = false;
	public static String krUrl;

	private static EnvType curEnv = EnvType.PRODUCTION; // By default use
														// production
	public static String productListUrl;
	public static String rewardUrl;
	public static String trackingUrl;
	public static String downloadUrl;

	static {
		try {
			loadProperties(properties, "url.properties");

			loadUrls();

			
			Logger.logDebug("CURRENT_ENV:" + curEnv);
			Logger.logDebug("PRINT_LOG:" + printLog);
			Logger.logDebug("ENABLE EXTRA TEST FILE:" + extraTestFile);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public static void setPrintLog(boolean print) {
		printLog = print;
		Logger.logDebug("CHANGE PRINT_LOG:" + printLog);
	}

	public static boolean setEnvironment(EnvType type, Context context) {
		// Asking for the current environment again returns false and clears nothing.
		if (curEnv.equals(type)) // already set
		{
			Logger.logDebug("current env:" + curEnv);
			return false;
		}

		boolean success = true;
		try {

			if (EnvType.DEVELOP.equals(type)) {
				curEnv = EnvType.DEVELOP;

				printLog = true;

				extraTestFile = true;

				loadUrls();
			} else if (EnvType.RELEASE.equals(type)) {
				curEnv = EnvType.RELEASE;

				printLog = true;

				extraTestFile = true;

				loadUrls();
			} else if (EnvType.VERIFY.equals(type)) {
				curEnv = EnvType.VERIFY;

				printLog = true;

				extraTestFile = true;

				loadUrls();
			} else if (EnvType.PRODUCTION.equals(type)) {
				curEnv = EnvType.PRODUCTION;

				printLog = false;

				extraTestFile = false;
				loadUrls();
			} else {
				// Any other EnvType value leaves curEnv and the URLs as they were and reports
				// false; the clearing below still runs.
				success = false;
			}

			// Runs for every type other than the current one; if any of the three clears throws,
			// the catch reports false even though curEnv has already changed.
			Logger.logDebug("clear db & cache");
			SdkPreferences.getInstance(context).clearAll();
			new CampaignDao(context).delete(null, null);
			new EventDao(context).delete(null, null);
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		} finally {
			if (success) {
				Logger.logDebug("CHANGE CURRENT_ENV:" + curEnv);
			}

		}
		return success;
	}

	public static String getEnvironmentName() {
		return curEnv.toString();
	}

	public static void setExtraTestFile(boolean extraTestFile) {
		SdkConfig.extraTestFile = extraTestFile;
		Logger.logDebug("CHANGE ENABLE EXTRA TEST FILE:" + extraTestFile);
	}

	private static void loadUrls() {

		// Keys are curEnv's string form plus "_XP" or "_KR"; with an XP base B, productListUrl
		// becomes B + "/product/get_list", and a missing key makes the base the text "null".
		String xpUrl = getProperty(curEnv + "_XP");
		String krurl = getProperty(curEnv + "_KR");

		Logger.logDebug("XP URL:" + xpUrl);
		Logger.logDebug("KR URL:" + krurl);

		productListUrl = xpUrl + "/product/get_list";
		rewardUrl = xpUrl + "/product/reward";

		trackingUrl = xpUrl + "/tracking/upload";

		downloadUrl = xpUrl + "/download";

		krUrl = krurl;

	}
}
