/*
 * Static helpers for the request code: reading the app id and version name with a cache in
 * Storage, reading the Android ID, and the deflate and XOR steps applied to request bodies.
 * Lookups that fail yield "" rather than null.
 */
package com.nq.sdk.kr.codec;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.nq.sdk.kr.base.Storage;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.DeflaterOutputStream;

/**
 * 
 * [共通UTILクラス]<BR>
 */
public final class Utils {
    public static CharSequence formatTime(long time) {
        Date date = new Date(time);
        // Uses the device's default time zone and locale, so 0 gives "1970-01-01 00:00:00" only on
        // a device set to UTC.
        return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(date);
    }

    public static String getAppId(Context context) {
        Storage storage = Storage.getInstance(context);
        String id = storage.getStoredCode();
        // A stored value wins; the manifest is read only when nothing is cached yet.
        if (TextUtils.isEmpty(id)) {
            try {
                // Reads the "appId" meta-data entry; if the application has no meta-data the
                // NullPointerException is caught and id stays null.
                id = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString("appId");
            } catch (Exception e) {
                // get appId exception
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(id)) {
                id = "";
            } else {
                // Only a non-empty id is cached, so a missing entry is looked up again on every
                // call.
                storage.setStoredCode(id);
            }
        }
        return id;
    }

    /**
     * Changes every byte in place and returns the same array; applying it twice restores the
     * input, e.g. 0 becomes 110 and then 0 again.
     */
    public static byte[] xorBytes(byte[] datas) {
        if (datas != null && datas.length != 0) {
            for (int i = 0; i < datas.length; i++) {
                datas[i] ^= 110;
            }
        }
        return datas;
    }

    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            if (null != context) {
                androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
        }
        // A null context, an empty value or a lookup failure all give "".
        return TextUtils.isEmpty(androidId) ? "" : androidId;
    }

    /**
     * Returns zlib-format deflated bytes, or null when the input is null or compression fails.
     */
    public static byte[] deflate(byte[] datas) {
        byte[] result = null;
        if (datas != null) {
            ByteArrayOutputStream out = null;
            DeflaterOutputStream os = null;
            try {
                out = new ByteArrayOutputStream();
                os = new DeflaterOutputStream(out);
                os.write(datas);
                // finish writes the remaining compressed data and trailer; without it toByteArray
                // would return an incomplete stream.
                os.finish();
                os.flush();
                result = out.toByteArray();
            } catch (Exception e) {
            } finally {
                try {
                    out.close();
                } catch (Exception e) {
                    // close stream
                }
                try {
                    os.close();
                } catch (Exception e) {
                    // close stream
                }
            }
        }

        return result;
    }

    public static String getVersionName(Context context) {
        Storage storage = Storage.getInstance(context);
        // Same cache-then-lookup pattern as getAppId under its own key; a missing version name is
        // not cached and becomes "".
        String versionName = storage.getString("00003", "");
        if (TextUtils.isEmpty(versionName)) {
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(versionName))
                storage.putString("00003", versionName);
            else
                versionName = "";
        }

        return versionName;
    }
}
