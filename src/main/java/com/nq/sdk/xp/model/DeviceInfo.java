/*
 * Collects device identifiers, model, OS version, SDK level, locale and Play Store presence into
 * one JSON object.
 */
package com.nq.sdk.xp.model;

import android.content.Context;
import android.os.Build;

import com.nq.sdk.xp.util.SdkHelper;

import org.json.JSONObject;

public final class DeviceInfo {
	
	public static JSONObject getDeviceInfoJson(Context context) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("androidId", SdkHelper.getAndroidId(context));
			jsonObject.put("mac", SdkHelper.getWifiMac(context));
			jsonObject.put("imei", SdkHelper.getImei(context));
			jsonObject.put("imsi", SdkHelper.getImsi(context));
			jsonObject.put("model", Build.MODEL);
			jsonObject.put("osVersion", SdkHelper.getOsVersion());
			jsonObject.put("osSdkInt", Build.VERSION.SDK_INT + "");
			jsonObject.put("language", SdkHelper.getLocale());
			// Stored as the string "1" when the com.android.vending package is installed, else
			// "0". An exception in any call above leaves the later keys unset.
			jsonObject.put("hasGP", "" + (SdkHelper.isPackageInstalled(context, "com.android.vending") ? 1 : 0));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

}
