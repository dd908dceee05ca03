/*
 * Reads settings from a JSON asset and uses them, together with the SDK file store, to locate
 * companion apps. getConfig lazily builds one shared JsonConfig from a locale-specific asset, or
 * from a generic asset as a fallback. getPackageNames reads the "package" field from each of five
 * named sections of that config. findApkPath searches the directories beside the file store's
 * cache directory for a matching APK file.
 */
package com.nq.sdk.xp.util;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigLoader {
    private static JsonConfig config;
    /**
     * Section keys looked up in the config; their order sets the order of getPackageNames' result.
     */
    private static String[] packageNames = new String[] {"atf", "booster", "blocker", "cooler", "vault"};

    /**
     * Scans each subdirectory of the cache directory's parent, which includes the cache directory
     * and its siblings, for "<packageName>.apk". It returns the absolute path of the first match
     * in listing order, or null when there is no match or no cache directory.
     */
    public static String findApkPath(final String packageName, final Context context) {
        String result = null;
        File cacheDir = new File(Providers.getFileStore(context).getCacheDirectory());
        File tempDir = null;

        if (cacheDir.exists()) {
            tempDir = cacheDir.getParentFile();
        }

        if (tempDir != null && tempDir.exists()) {
            File apkFile;
            File[] files = tempDir.listFiles();

            for (File d : files) {
                apkFile = new File(d, packageName + ".apk");

                if (d.isDirectory() && apkFile.exists()) {
                    result = apkFile.getAbsolutePath();
                    break;
                }
            }
        }
        return result;
    }

    public static List getPackageNames() {
        List packageNames = new ArrayList();
        for (int i = 0; i < ConfigLoader.packageNames.length; i++) {
            try {
                // A missing section comes back as an empty object, so getString throws
                // JSONException and only that entry is skipped.
                JSONObject core = getConfig().getObject(ConfigLoader.packageNames[i]);
                packageNames.add(core.getString("package"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return packageNames;
    }

    private static JsonConfig getConfig() {
        // Built once and kept in the static field; if an exception leaves it null, the next call
        // tries again.
        if (config == null) {
            try {
                // e.g. locale "en" gives "nqfamily/config_en.json".
                String resourceName = String.format("nqfamily/config_%s.json", SdkHelper.getLocale(), SdkHelper.getCountryCode());
                // The stream only probes whether the localized asset exists; it is closed at once
                // because JsonConfig opens the asset itself.
                InputStream assetStream = SdkHelper.openAssetStream(resourceName);
                if (assetStream == null) {
                    resourceName = "nqfamily/config.json";
                } else {
                    SdkHelper.closeQuietly(assetStream);
                }

                config = new JsonConfig(resourceName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return config;
    }
}
