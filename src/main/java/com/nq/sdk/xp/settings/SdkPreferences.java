/*
 * Process-wide wrapper around the "sdkconfig" SharedPreferences file, opened in private mode.
 * getInstance builds it on the first call from the context passed then, and later contexts are
 * ignored. One Editor is created up front and reused, and every setter commits synchronously. The
 * typed getters fall back to "", 0 or false if the preferences object is absent.
 */
package com.nq.sdk.xp.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class SdkPreferences {

	private SdkPreferences(Context context) {
		preferences = context.getSharedPreferences("sdkconfig", 0);
		editor = preferences.edit();
	}

	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized SdkPreferences getInstance(Context context) {
		if(instance == null)
			instance = new SdkPreferences(context);
		return instance;
	}

	public final void clearAll() {
		editor.clear();
		editor.commit();
	}

	/**
	 * Stores the given string under key "009". isFlagSet is true only when that value is exactly
	 * "1", and it reads "0" when the key is unset.
	 */
	public final void setFlag(String totalKey) {
		putStringValue("009", totalKey);
	}

	public final boolean isFlagSet() {
		return "1".equals(getStringValue("009", "0"));
	}

	public final String getServerId() {
		return preferences.getString("0000", "");
	}

	/**
	 * An empty or null id is saved as "-1". So getServerId returns "" only before any call, and
	 * "-1" after an empty one.
	 */
	public final void setServerId(String serverId) {
		editor.putString("0000", TextUtils.isEmpty(serverId) ? "-1" : serverId);
		editor.commit();
	}

	public final String getSecondaryId() {
		return preferences.getString("00002", "");
	}

	/**
	 * An empty or null id is stored as "" here.
	 */
	public final void setSecondaryId(String secondId) {
		editor.putString("00002", TextUtils.isEmpty(secondId) ? "" : secondId);
		editor.commit();
	}

	public final void setFirstLaunchTime(long launchTime) {
		editor.putLong("00001", launchTime);
		editor.commit();
	}

	public final void putStringValue(String key, String value) {
		if(editor != null)
			editor.putString(key, value).commit();
	}

	public final void putLongValue(Object key, long launchTime) {
		if(editor != null) {
			editor.putLong(key.toString(), launchTime);
			editor.commit();
		}
	}

	public final void putBooleanValue(Object key, boolean isAatEnabled) {
		if(editor != null) {
			editor.putBoolean(key.toString(), isAatEnabled);
			editor.commit();
		}
	}

	public final String getStringValue(String key, String defValue) {
		return preferences != null ? preferences.getString(key, defValue) : "";
	}

	/**
	 * The key is cast to String here and in getBooleanValue, so any other key type throws
	 * ClassCastException. The put methods accept any object through toString.
	 */
	public final long getLongValue(Object key, long defValue) {
		return preferences == null ? 0L : preferences.getLong((String) key, defValue);
	}

	public final boolean getBooleanValue(Object key, boolean defValue) {
		return preferences != null ? preferences.getBoolean((String) key, defValue) : false;
	}

	private static SdkPreferences instance;
	private SharedPreferences preferences;
	private android.content.SharedPreferences.Editor editor;
}
