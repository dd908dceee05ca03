/*
 * Builds a JSON array describing the non-system packages returned by SdkHelper, with one object
 * per package holding its name, version name and version code. Version fields fall back to
 * defaults when a package reports none, and equality depends on the package name alone.
 */
package com.nq.sdk.xp.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.nq.sdk.xp.util.SdkHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String DEFAULT_VERSION = "1.0";
	private static final String DEFAULT_VERSION_CODE = "0";

	public String pkgName;
	private String version = DEFAULT_VERSION;
	private String versionCode = DEFAULT_VERSION_CODE;

	public static JSONArray getInstalledAppsJson(Context context) {
		List<PackageInfo> packageInfos = SdkHelper.getNonSystemPackages(context, false);
		List<AppInfo> mAppInfos = new ArrayList<AppInfo>();
		for (PackageInfo packageInfo : packageInfos) {
			// Null entries from the helper are skipped rather than turned into objects.
			if (packageInfo == null)
				continue;
			AppInfo info = new AppInfo();
			info.pkgName = packageInfo.packageName;
			info.setVersionCode("" + packageInfo.versionCode);
			info.setVersion(packageInfo.versionName);
			mAppInfos.add(info);
		}

		JSONArray installedAppsJsonArray = new JSONArray();
		// The try wraps the whole loop, so one exception stops the remaining apps from being
		// added, and the array built so far is returned.
		try {
			for (AppInfo mAppInfo : mAppInfos) {
				installedAppsJsonArray.put(mAppInfo.toJson());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return installedAppsJsonArray;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		// Null or empty input keeps the current value, so a package with no version name reports
		// "1.0".
		if (!TextUtils.isEmpty(version))
			this.version = version;
	}

	public String getVersionCode() {
		return this.versionCode;
	}

	public void setVersionCode(String versionCode) {
		if (!TextUtils.isEmpty(versionCode))
			this.versionCode = versionCode;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("pkgName", pkgName);
			json.put("pkgVersion", version);
			json.put("versionCode", versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return json;
	}

	@Override
	public boolean equals(Object o) {
		// A non-null argument is cast to AppInfo, so any other type throws ClassCastException; two
		// null package names compare equal.
		return o == null ? false : TextUtils.equals(pkgName, ((AppInfo) o).pkgName);
	}
}
