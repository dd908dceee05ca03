/*
 * Returns the fixed SDK and app version strings, which are kept separately from BuildConfig's
 * version name.
 */
package com.dradano;

public class VersionInfo {
	private static final String SDK_VERSION = "3.3.0";

	private static final String APP_VERSION = "3.3.0";

	public static String getSdkVersion() {
		return SDK_VERSION;
	}

	public static String getAppVersion() {
		return APP_VERSION;
	}

}
