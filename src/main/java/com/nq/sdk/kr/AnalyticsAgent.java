/*
 * Public analytics facade. Each user or session event starts KrService with an intent from
 * KrService.commandIntent that carries a fixed number. Attribution values are stored as strings in
 * the Storage singleton under fixed keys and read back with defaults. Version name and app id are
 * read through Utils, and the session timeout is a static field on AliveUserTask.
 */
package com.nq.sdk.kr;

import android.content.Context;

import com.nq.sdk.kr.base.Storage;
import com.nq.sdk.kr.codec.Utils;
import com.nq.sdk.kr.task.AliveUserTask;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class AnalyticsAgent {

	private static final String DEFAULT_PLATFORM_ID = "351";
	private static final String DEFAULT_PARTNER = "0";
	private static final String DEFAULT_SUB_CHANNEL = "";

	/**
	 * Any exception from startService is printed and swallowed, so the caller never learns that
	 * delivery failed. The three session methods below do the same.
	 */
	public static void onNewUser(Context context) {
		try {
			context.startService(KrService.commandIntent(context, 3));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onSubscribeUser(Context context) {
		try {
			context.startService(KrService.commandIntent(context, 4));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onStartSession(Context context) {
		try {
			context.startService(KrService.commandIntent(context, 5));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onEndSession(Context context) {
		try {
			context.startService(KrService.commandIntent(context, 6));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setSubChannel(Context context, String subChannel) {
		setKeyValue(context, "00006", subChannel);
	}

	/**
	 * Decoding and then re-encoding gives one encoding form: "a%20b" and "a b" both become "a+b".
	 * The parameter is replaced only after both steps succeed, so a malformed escape such as "%zz"
	 * throws IllegalArgumentException and the raw value is stored.
	 */
	public static void setReferrer(Context context, String referrer) {
		try {
			String s = referrer;
			s = URLDecoder.decode(s, "UTF-8");
			s = URLEncoder.encode(s, "UTF-8");
			referrer = s;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		setKeyValue(context, "00008", referrer);
	}
	
	/**
	 * Setting for the specified Partner's value. 
	 * @param context
	 * @param partner
	 */
	public static void setPartner(Context context, String partner) {
		setKeyValue(context, "00004", partner);
	}

	public static void setVersionName(Context context, String versionName) {
		setKeyValue(context, "00003", versionName);
	}
	
	/**
	 * The appId is specified, it is used specified.
	 * @param context
	 * @param appId
	 */
	public static void setAppId(Context context, String appId) {
		// Writes through setStoredCode instead of the key-value entries used by the other setters,
		// while getAppId below reads through Utils.
		Storage.getInstance(context).setStoredCode(appId);
	}

	/**
	 * The platform Id is specified, it is used specified.
	 * @param context
	 * @param platformId
	 */
	public static void setPlatformID(Context context, String platformId) {
		setKeyValue(context, "00002", platformId);
	}

	public static String getPlatformID(Context context) {
		// The default is returned only when nothing is stored under this key.
		return getValue(context, "00002", DEFAULT_PLATFORM_ID);
	}

	public static String getPartner(Context context) {
		return getValue(context, "00004", DEFAULT_PARTNER);
	}

	public static String getSubChannel(Context context) {
		return getValue(context, "00006", DEFAULT_SUB_CHANNEL);
	}

	public static String getReferrer(Context context) {
		// Falls back to the same default as the sub-channel getter.
		return getValue(context, "00008", DEFAULT_SUB_CHANNEL);
	}

	public static String getVersionName(Context context) {
		// Reads through Utils and does not consult the key written by setVersionName.
		return Utils.getVersionName(context);
	}

	/**
	 * Get the value of appId.
	 * @param context
	 * @return
	 */
	public static String getAppId(Context context) {
		return Utils.getAppId(context);
	}

	private static void setKeyValue(Context context, String key, String value) {
		Storage.getInstance(context).putString(key, value);
	}

	private static String getValue(Context context, String key, String defaultValue) {
		return Storage.getInstance(context).getString(key, defaultValue);
	}
	
	/**
	 * The close session interval time setting. Values of 5000 ms or less
	 * are ignored and keep the current setting.
	 * @param millis
	 */
	public static void setContinueSessionMillis(long millis){
		// For example, 3000 leaves the current timeout unchanged and 60000 replaces it. The field
		// is static, so the new value holds for the whole process.
		AliveUserTask.sessionTimeoutMillis = millis <= 5000? AliveUserTask.sessionTimeoutMillis : millis;
	}
	
	public static long getContinueSessionMillis(){
		return AliveUserTask.sessionTimeoutMillis;
	}

}
