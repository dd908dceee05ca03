/*
 * Gathers static helpers for reading device identifiers, checking and launching installed
 * packages, opening market pages and installing APK files, keeping cached lists of download items,
 * and decoding assets, zip data and bitmaps. Most identifier getters first return a non-empty
 * value from TestDataManager, and only then read the device, stored settings or manifest
 * meta-data. Package checks by name share one package list held in a static field, filled on the
 * first query and reused until the field is set back to null. Download items are saved and looked
 * up in the object store under fixed keys, and URLs are compared after stripBossPrefix removes
 * everything up to its marker.
 */
package com.nq.sdk.xp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import com.nq.sdk.SdkConfig;
import com.nq.sdk.common.cache.Cache;
import com.nq.sdk.common.cache.config.ConfigProvider;
import com.nq.sdk.common.test.TestDataManager;
import com.nq.sdk.common.test.TestDataType;
import com.nq.sdk.xp.model.ApkDownloadItem;
import com.nq.sdk.xp.model.SdkDownloadItem;
import com.nq.sdk.xp.settings.SdkPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SdkHelper
{
    /** Characters for the encoded form of Base-64. */
    private static char[] base64Chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();

    /** Table with the ordinal values of the Base-64 characters. */
    private static byte[] base64Decode = new byte[256];

    static {
        // Every entry starts at -1, so any character outside the alphabet, '=' included, maps to
        // -1.
        for (int i = 0; i < 256; i++) {
            base64Decode[i] = -1;
        }
        // Upper-case letters map to 0 to 25, e.g. 'C' gives 2.
        for (int i = 'A'; i <= 'Z'; i++) {
            base64Decode[i] = (byte)(i - 'A');
        }
        // Lower-case letters follow at 26 to 51, e.g. 'b' gives 26 + 1 = 27.
        for (int i = 'a'; i <= 'z'; i++) {
            base64Decode[i] = (byte)(26 + i - 'a');
        }
        // Digits take 52 to 61, e.g. '7' gives 52 + 7 = 59.
        for (int i = '0'; i <= '9'; i++) {
            base64Decode[i] = (byte)(52 + i - '0');
        }
        // The two symbols complete the range at 62 and 63, so every valid character maps to 0 to
        // 63.
        base64Decode['+'] = 62;
        base64Decode['/'] = 63;
    }

    /**
     * applyDimension multiplies by the display density, and the cast truncates toward zero, e.g. 3
     * dip at density 1.5 gives 4.5 and returns 4.
     */
    public static int dipToPx(Context context, float dip) {
           return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static InputStream openAssetStream(String assetName) {
        // The leading slash makes the path absolute on the classpath rather than relative to this
        // class's package; getResourceAsStream returns null when the asset is absent, and the
        // caller must close the stream.
        return SdkHelper.class.getResourceAsStream("/com/nq/sdk/xp/assets/" + assetName);
    }

    /** Closes a stream from openAssetStream; null and a failing close are ignored. */
    public static void closeQuietly(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    public static Drawable loadDrawable(String assetName) {
        InputStream stream = openAssetStream(assetName);
        // The constructor decodes the whole stream, so the stream can be closed right after; the
        // null check skips close when the asset was not found.
        BitmapDrawable drawable = new BitmapDrawable(null, stream);
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    public static String getCampaignListUrl() {
        return SdkConfig.productListUrl;
    }

    /**
     * Falls back to fifteen zeros when the context is null, the id is null or empty, or reading it
     * throws, so callers always get a non-empty string.
     */
    public static String getImei(Context context) {
        String s = "";
        try {
            // A non-empty test value wins and the device is never queried.
            String imei = TestDataManager.getInstance().getData(TestDataType.IMEI);
            if(!TextUtils.isEmpty(imei)){
                return imei;
            }
            TelephonyManager mTelephonyMgr = null;
            if (context != null) {
                mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // A missing phone permission or absent telephony service throws here, and the
                // catch below leaves s empty so the zero fallback applies.
                s = mTelephonyMgr.getDeviceId();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        if (TextUtils.isEmpty(s)) {
            s = "000000000000000";
        }

        return s;
    }

    /**
     * Follows the same order as getImei, with the subscriber id in place of the device id and the
     * same fifteen-zero fallback.
     */
    public static String getImsi(Context context) {
        String s = "";
        try {
            String imsi = TestDataManager.getInstance().getData(TestDataType.IMSI);
            if(!TextUtils.isEmpty(imsi)){
                return imsi;
            }
            TelephonyManager mTelephonyMgr = null;
            if (context != null) {
                mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                s = mTelephonyMgr.getSubscriberId();
            }
        } catch (Exception e) {
            s = "";
            Logger.logException(e);
        }
        if (TextUtils.isEmpty(s)) {
            s = "000000000000000";
        }
        return s;
    }

    public static String generateUuid(boolean useTimestamp) {
        // Removing the four dashes leaves 32 lowercase hex characters, e.g.
        // "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567e89b12d3a456426614174000".
        UUID uuid = UUID.randomUUID();
        String uuidString = uuid.toString().replace("-", "");
        return uuidString;
    }

    /**
     * Lookup order is test data, then the stored preference, then the manifest meta-data
     * "trackerId"; a value found in the manifest is saved, so later manifest changes are not seen
     * after the first success.
     */
    public static String getTrackerId(Context context) {
        String trackerId = null;
        String packageName = null;

        trackerId = TestDataManager.getInstance().getData(TestDataType.TRACKER_ID);
        if(!TextUtils.isEmpty(trackerId)){
            return trackerId;
        }
        Object storedToken = SdkPreferences.getInstance(context).getStringValue("NQSDK_TRACKER_ID", "");
        // An empty stored value counts as absent, so the manifest is read again on each call until
        // a non-empty id is found.
        if (storedToken == null || "".equals(storedToken)) {
            try {
                packageName = context.getPackageName();
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, android.content.pm.PackageManager.GET_META_DATA);
                // metaData is null when the application declares no meta-data; the resulting
                // exception is caught and trackerId stays null, becoming "" below.
                trackerId = info.metaData.getString("trackerId");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(trackerId)) {
                // An empty result is not stored, which keeps later calls retrying the manifest.
                trackerId = "";
            } else {
                SdkPreferences.getInstance(context).putStringValue("NQSDK_TRACKER_ID", trackerId);
            }
        } else {
            // The stored value is assumed to be a String.
            trackerId = (String) storedToken;

        }
        Logger.logDebug("getTrackerId:" + trackerId);
        return trackerId;
    }

    /**
     * Same sequence as getTrackerId, but the cached value lives in the settings-package SdkConfig
     * token, not in SdkPreferences, and nothing is logged.
     */
    public static String getAppId(Context context) {
        String appId = null;
        String packageName = null;

        appId = TestDataManager.getInstance().getData(TestDataType.APP_ID);
        if(!TextUtils.isEmpty(appId)){
            return appId;
        }

        // This is the settings-package SdkConfig named in full, separate from the imported
        // com.nq.sdk.SdkConfig that holds the URLs.
        Object storedToken = com.nq.sdk.xp.b.settings.SdkConfig.getInstance(context).getStoredToken();
        if (storedToken == null || "".equals(storedToken)) {
            try {
                packageName = context.getPackageName();
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, android.content.pm.PackageManager.GET_META_DATA);
                appId = info.metaData.getString("appId");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(appId)) {
                appId = "";
            } else {
                com.nq.sdk.xp.b.settings.SdkConfig.getInstance(context).setStoredToken(appId);
            }
        } else {
            appId = (String) storedToken;

        }

        return appId;
    }

    /**
     * Unlike the telephony getters, this returns "" rather than zeros when the id is unavailable
     * or the context is null.
     */
    public static String getAndroidId(Context context) {
        String androidId = null;

        androidId = TestDataManager.getInstance().getData(TestDataType.ANDROID_ID);
        if(!TextUtils.isEmpty(androidId)){
            return androidId;
        }

        if (context != null) {
            androidId = "";
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = "";
        }
        return androidId;
    }
    
    public static String getOsVersion() {
    	String osVersion = null;
    	
    	osVersion = TestDataManager.getInstance().getData(TestDataType.OS_VERSION);
        if(!TextUtils.isEmpty(osVersion)){
            return osVersion;
        }
        
    	// Without test data this is the platform release string, e.g. "4.4.2".
    	return Build.VERSION.RELEASE;
    }
    
    public static String getLocale() {
      // Joins language and country with an underscore, e.g. "en_US"; a locale with no country
      // gives "en_".
      return Locale.getDefault().getLanguage()+"_"+Locale.getDefault().getCountry();
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Returns the test data value without colons; otherwise the address is
     * read but an empty string is returned.
     */
    public static String getWifiMac(Context context) {
        String wifiMac = null;
        
        wifiMac = TestDataManager.getInstance().getData(TestDataType.WIFI_MAC);
        if(!TextUtils.isEmpty(wifiMac)){
            // Colons are removed, e.g. "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
            return wifiMac.replace(":", "");
        }
        
        wifiMac = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            info.getMacAddress().replace(":", "");
            wifiMac = "";
        } catch (Exception e) {
        }
        return wifiMac;
    }

    /**
     * Shared by every package lookup by name in this class; it holds raw PackageInfo objects, and
     * setting it back to null makes the next query reload from the package manager.
     */
    public static List installedPackages = null;

    /**
     * Loads the list only when the field is null; a failure caches an empty list, so later checks
     * find no packages until the field is reset.
     */
    private static List queryInstalledPackages(Context ctx) {
      if (installedPackages == null) {
        try {
          PackageManager pm = ctx.getPackageManager();
          installedPackages = pm.getInstalledPackages(0);
        } catch (Exception e) {
          installedPackages = new ArrayList();
          Logger.logException(e);
        }
      }
      return installedPackages;
    }

    /**
     * Keeps packages whose FLAG_SYSTEM bit is clear; the masked value is either 0 or FLAG_SYSTEM,
     * so "<= 0" means the bit is not set, and updated system apps, which keep the bit, are
     * excluded.
     */
    public static List getNonSystemPackages(Context context, boolean onlyForPackageUpdate) {
        List nonSystemPackages = new ArrayList();
        List installedPackages = SdkHelper.queryInstalledPackages(context);

        for (Object installedPackage : installedPackages) {
            PackageInfo pi = (PackageInfo) installedPackage;
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                Logger.logDebug("appOnPhone" + pi.packageName);
                nonSystemPackages.add(pi);
            }
        }
        return nonSystemPackages;
    }

    /**
     * Is a package with the given name (ignoring case) installed on the device?
     */
    public static boolean isPackageInList(Context context, String packageName) {
        // Reads the cached list, so a package installed after the first query is not found here,
        // unlike isPackageInstalled.
        List installedPackages = SdkHelper.queryInstalledPackages(context);
        int len = installedPackages.size();
        for (int idx = 0; idx < len; ++idx) {
            PackageInfo pi = (PackageInfo) installedPackages.get(idx);
            if (packageName.equalsIgnoreCase(pi.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the package manager each time, so it reflects the current state; NameNotFoundException
     * and a null context both give false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        if (context != null) {
            PackageInfo info = null;
            try {
                info = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception e) {
            }
            if (info != null) {
                installed = true;
            }
        }
        return installed;
    }

    private static String stripBossPrefix(String url) {
        if (!TextUtils.isEmpty(url)) {
            String theKey = "BOSS_CS_ADSDL";
            int indexof = url.indexOf(theKey);
            if (-1 != indexof) {
                int i = indexof + theKey.length();
                url = url.substring(i);
            }
        } 
        return url;
    }
    
    private static boolean hasPackageInfo(String uri, PackageManager pmanager) {
        boolean ret = false;
        if (!TextUtils.isEmpty(uri) && pmanager != null) {
            try {
                // GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their
                // data, so those count as known.
                ApplicationInfo app = pmanager.getApplicationInfo(uri,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                ret = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    
   /**
    * True when the package is known to the package manager but has no launcher activity.
    */
   public static boolean isWithoutLauncherIcon(Context context, String packageName) {
       boolean ret = false;
       PackageManager pmanager =  context.getPackageManager();
       boolean hasInfo = hasPackageInfo(packageName, pmanager);
       if (hasInfo) {
           boolean hasIcon = false;
           if (!TextUtils.isEmpty(packageName) && pmanager != null) {
               Intent intentToResolve = new Intent(Intent.ACTION_MAIN, null);
               intentToResolve.addCategory(Intent.CATEGORY_LAUNCHER);
               // Lists the launcher activities of every app on the device, then compares package
               // names exactly and with case, unlike isPackageInList.
               List<ResolveInfo> ril = pmanager.queryIntentActivities(intentToResolve, 0);
               for (int i = 0; i < ril.size(); i++) {
                   ResolveInfo resolveInfo = ril.get(i);
                   String p = resolveInfo.activityInfo.applicationInfo.packageName;
                   if (p.equals(packageName)) {
                       hasIcon = true;
                   }
               }
           }
           if (!hasIcon) {
               ret = true;
           }
       }
       return ret;
    }
    public static void ensureParentDirs(File file) {
        if (file != null) {
            // The parent is cut at the last '/', e.g. "/sdcard/a/b.apk" creates "/sdcard/a";
            // mkdirs also builds missing ancestors, and its result is not checked.
            String path = file.getAbsolutePath();
            int index = path.lastIndexOf('/');
            if (index != -1) {
                String parentPath = path.substring(0, index);
                File parentFile = new File(parentPath);
                parentFile.mkdirs();
            }
        }
    }
    
    /**
     * A bad URL, a null activity or no app able to handle the view intent is only logged.
     */
    public static void openUrl(String url, Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri src_uri = Uri.parse(url);
            intent.setData(src_uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns null for non-Activity contexts such as the application context.
     */
    public static Activity asActivity(Context context) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        return activity;
    }
    
    /**
     * A null or empty name, or a package with no launch intent, does nothing.
     */
    public static void launchPackage(Context context, String pkgName) {
        if (pkgName != null && pkgName.length() > 0) {
            PackageManager pm = context.getPackageManager();
            Intent launchApp = pm.getLaunchIntentForPackage(pkgName);
            if (launchApp != null) {
                if (SdkHelper.asActivity(context) == null) {
                    // Starting an activity from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    launchApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(launchApp);
            }
        }
     }
     
    
    /**
     * With no active network only a toast is shown; otherwise a market details intent is started,
     * and if nothing handles it a second toast is shown instead.
     */
    public static void openMarketDetails(String pkgName, Context context) {
    	Activity act = null;
    	if (context instanceof Activity) {
    		act = (Activity)context;
    	}

    	boolean isWithNetwork = SdkHelper.isNetworkAvailable(context);
    	if (!isWithNetwork) {
    		String text = StringResources.getString(act, "sdk_network_for_downloading").toString();
    		Toast t = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    		t.show();
    	} else {
	    	try {
		    	Intent i = new Intent(Intent.ACTION_VIEW,
		    			Uri.parse("market://details?id=" + pkgName));
		    	if (act == null) {
		    		// Without an Activity the intent needs its own task to be started.
		    		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	}
		    	context.startActivity(i);
	    	} catch (Exception e) {
	    		String text = StringResources.getString(act, "sdk_not_find_webview").toString();
	    		Toast t = Toast.makeText(context, text, Toast.LENGTH_SHORT);
	    		t.show();
	    	}
    	}
    }
    
    /**
     * For paths under /data/data, the file is made world-readable (644) and its three nearest
     * directories world-searchable (755) before the install intent is sent.
     */
    public static final void installApk(Context context, String apkPath) {
    	if (!TextUtils.isEmpty(apkPath) && context != null) {
    		String cmd = null;
    		try {
	    		if (apkPath.contains("/data/data")) {
	    			// For "/data/data/p/files/dl/a.apk" the three prefixes are
	    			// "/data/data/p/files/dl", "/data/data/p/files" and "/data/data/p".
	    			String parentStr = apkPath.substring(0, apkPath.lastIndexOf("/"));
	    			String parentParentStr = parentStr.substring(0, parentStr.lastIndexOf("/"));
	    			String parentParentParentStr = parentParentStr.substring(0, parentParentStr.lastIndexOf("/"));
	    			cmd = "chmod 644 "+apkPath;
	                // exec starts each chmod without waiting for it to finish; an IOException
	                // stops the remaining chmods, but the install intent is still sent.
	                Runtime.getRuntime().exec(cmd);
	                cmd = "chmod 755 "+parentParentParentStr+"/";
	                Runtime.getRuntime().exec(cmd);
	                cmd = "chmod 755 "+parentParentStr+"/";
	                Runtime.getRuntime().exec(cmd);
	                cmd = "chmod 755 "+parentStr+"/";
	                Runtime.getRuntime().exec(cmd);
	    		}
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
	    	Intent i = new Intent(Intent.ACTION_VIEW);
	        i.setDataAndType((Uri.fromFile(new File(apkPath))), "application/vnd.android.package-archive");
	        // The new-task flag lets any context type start the installer.
	        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(i);
    	}
    }
    
    public static void deleteDownloadedFile(Context context, String filename) {
    	// Names are resolved inside the secure store's cache directory; only an existing regular
    	// file is deleted, and the result of delete is ignored.
    	String filePath = Providers.getSecureFileStore(context).getCacheDirectory() +"/" +filename;
    	File file = new File(filePath);
    	if (file.exists() && file.isFile()) {
    		file.delete();
    	}
    }
    
    /**
     * Returns the first cached package name that contains the token as a case-sensitive substring,
     * in list order, or null when none matches or the lookup fails.
     */
    public static String findPackageContaining(Context context, String token) {
      try {
        List installedPackages = SdkHelper.queryInstalledPackages(context);
        int len = installedPackages.size();
        for (int idx = 0; idx < len; ++idx) {
          PackageInfo pi = (PackageInfo) installedPackages.get(idx);
          String packageName = pi.packageName;
          if (packageName.contains(token)) {
            return packageName;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }
    
    /**
     * Returns true at once when com.android.vending is not in the cached list; otherwise the
     * setting must equal 1 and the preference flag must be set, e.g. a setting of 1 with the flag
     * unset gives false.
     */
    public static boolean canInstallNonMarketApps(Context context) {
      if(!isPackageInList(context, "com.android.vending")){
    	  return true;
      }
      
      int installNonMarketApps = 0;
      // The setting is read from the table used by the running API level, with 0 as the default
      // when it is missing.
      if (Build.VERSION.SDK_INT < 3)
      {
        installNonMarketApps = Settings.System.getInt(context.getContentResolver(), 
          Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
      }
      else if (Build.VERSION.SDK_INT < 17)
      {
        installNonMarketApps = Settings.Secure.getInt(context.getContentResolver(), 
          Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
      }
      else
      {
        installNonMarketApps = Settings.Global.getInt(context.getContentResolver(), 
          Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
      }
      
      boolean b =   (installNonMarketApps == 1) && (SdkPreferences.getInstance(context).isFlagSet());
      return b;
    }
    
    /**
     * Relies on the cached package list, so the answer does not change after the first query until
     * the cache is reset.
     */
    public static boolean isPlayStoreInstalled(Context context) {
      return isPackageInList(context, "com.android.vending");
    }
    
    /**
     * Loads the stored list, copies it, replaces the first entry whose stripped URL matches the
     * new item or appends it, then saves the whole list back; a null item does nothing.
     */
    public static void saveApkDownloadItem(Context context, ApkDownloadItem item) {
    	boolean isExist = false;
    	if (item != null) {
    		Cache cache = Providers.getObjectStore(context);
    		Object items = cache.loadObject("008",
                    ConfigProvider.getDefault());
    		ArrayList<ApkDownloadItem> newList = new ArrayList<ApkDownloadItem>();
    		// A missing or non-ArrayList stored value is treated as an empty list and replaced on
    		// save.
    		if ((items != null) && (items instanceof ArrayList)) {
    			newList.addAll((ArrayList<ApkDownloadItem>) items);
    		}
    		
			for(int i=0;i<newList.size();i++){
				ApkDownloadItem apkItem = newList.get(i);
				// Comparing stripped URLs makes two URLs that differ only before the marker
				// replace each other.
				if (TextUtils.equals(stripBossPrefix(item.getUrl()), stripBossPrefix(apkItem.getUrl()))) {
					isExist = true;
					newList.set(i, item);
					break;
				}
			}
			
			if (!isExist) {
				newList.add(item);
			}
			
			//cache the result
			cache.saveObject("008",
                    newList, ConfigProvider.getDefault());
    	}
    }
    
    /**
     * Same upsert as saveApkDownloadItem, for SdkDownloadItem entries under their own cache key.
     */
    public static void saveSdkDownloadItem(Context context, SdkDownloadItem item) {
    	boolean isExist = false;
    	if (item != null) {
    		Cache cache = Providers.getObjectStore(context);
    		Object items = cache.loadObject("004",
                    ConfigProvider.getDefault());
    		ArrayList<SdkDownloadItem> newList = new ArrayList<SdkDownloadItem>();
    		if ((items != null) && (items instanceof ArrayList)) {
    			newList.addAll((ArrayList<SdkDownloadItem>) items);
    		}
    		
    		
			for(int i=0;i<newList.size();i++){
				SdkDownloadItem sdkItem = newList.get(i);
				if (TextUtils.equals(stripBossPrefix(item.getUrl()), stripBossPrefix(sdkItem.getUrl()))) {
					isExist = true;
					newList.set(i, item);
					break;
				}
			}
			
			if (!isExist) {
				newList.add(item);
			}
			
			//cache the result
			cache.saveObject("004",
                    newList, ConfigProvider.getDefault());
    	}
    }
    
    
    /**
     * Returns the stored object cast to List, or null when nothing is stored.
     */
    public static List getApkDownloadItems(Context context) {
        Cache store = Providers.getObjectStore(context);
        Object cachedResult = store.loadObject("008", ConfigProvider.getDefault());
    	List list = (List) cachedResult;
    	return list;
    }
    
    /**
     * Returns the first entry whose stripped URL equals the stripped argument, or null when there
     * is no list or no match.
     */
    public static SdkDownloadItem findSdkDownloadItem(Context context, String downloadUrl) {
        Cache store = Providers.getObjectStore(context);
        List list = (List) store.loadObject("004", ConfigProvider.getDefault());

        if ((list != null) && (list instanceof ArrayList)) {
          for (SdkDownloadItem item: (ArrayList<SdkDownloadItem>) list ) {
            if (TextUtils.equals(stripBossPrefix(item.getUrl()), stripBossPrefix(downloadUrl))) {
              return item;
            }
          }
        }
        return null;
    }

    
    /**
     * Same matching rule as findSdkDownloadItem, applied to the APK list.
     */
    public static ApkDownloadItem findApkDownloadItem(Context context, String downloadUrl) {
    	List list = getApkDownloadItems(context);
    	if ((list != null) && (list instanceof ArrayList)) {
    		ArrayList<ApkDownloadItem> newList = (ArrayList<ApkDownloadItem>)list;
    		if (newList != null) {
    			for (ApkDownloadItem item: (ArrayList<ApkDownloadItem>)list ) {
    				if (TextUtils.equals(stripBossPrefix(item.getUrl()), stripBossPrefix(downloadUrl))) {
    					return item;
    				}
    			}
    		}
    	}
    	return null;
    }
    
    /**
     * Matches URLs exactly, without stripBossPrefix, unlike the save and find methods; only the
     * first match is removed, and the list is saved only when something was removed.
     */
    public static void removeApkDownloadItem(Context context, ApkDownloadItem info) {
    	if (info == null) {
    		Logger.logDebug("removeInfoData info is null");
    		return;
    	}
    	Cache cache = Providers.getObjectStore(context);
        Object items = cache.loadObject("008", ConfigProvider.getDefault());
        if ((items != null) && (items instanceof ArrayList)) {
        	ArrayList<ApkDownloadItem> newList = (ArrayList<ApkDownloadItem>) items;
    		ApkDownloadItem item = null;
			for(ApkDownloadItem apkItem:newList){
				if (TextUtils.equals(apkItem.getUrl(), info.getUrl())) {
					item = apkItem;
					break;
				}
			}
			if (null != item) {
                newList.remove(item);
                //cache the result
                cache.saveObject("008",
                        newList, ConfigProvider.getDefault());
			} 
    	}
    }

    public static long getFreeSpace(String path) {
    	long freeSpace = 0L;
    	if (!TextUtils.isEmpty(path)) {
	        StatFs stat = new StatFs(path);
	        // Both values are widened to long before multiplying, so large volumes do not overflow
	        // int, e.g. 1,000,000 blocks times 4096 bytes gives 4,096,000,000; an empty path gives
	        // 0.
	        freeSpace = (long) stat.getAvailableBlocks()
	                * (long) stat.getBlockSize();
    	}
        return freeSpace;
    }

    public static String getAlternateCampaignListUrl() {
        return SdkConfig.rewardUrl;
    }

    public static String getEventUploadUrl() {
        return SdkConfig.trackingUrl;
    }

    /**
     * Reads each entry in turn and keeps the trimmed bytes of the last entry read; any exception
     * is logged and the last assigned result is returned, or null if no entry was read.
     */
    public static byte[] unzipFirstEntry(byte[] bytes) {
        byte[] response = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ZipInputStream zis = new ZipInputStream(bais);

            ZipEntry entry = null;
            while ((entry = zis.getNextEntry()) != null) {
                // read returns -1 at the end of the current entry, not of the whole archive, so
                // each entry is copied on its own.
                byte[] sortedRegsItemsBuffer = new byte[1024];

                ByteArrayOutputStream fout = new ByteArrayOutputStream();
                int n;
                while ((n = zis.read(sortedRegsItemsBuffer, 0,
                        sortedRegsItemsBuffer.length)) != -1) {
                    fout.write(sortedRegsItemsBuffer, 0, n);
                }
                response = fout.toByteArray();

                // Drop leading bytes one at a time until the data starts with '<'
                // or its second byte is 'r'.
                boolean hasChar = true;
                while (hasChar) {
                    // E.g. "xx<a>": 'x' and 'x' fail, so one byte is dropped; "x<a>" still fails
                    // since its second byte is '<', not 'r'; "<a>" stops the loop.
                    if (response[0] == '<' || response[1] == 'r') {
                        hasChar = false;
                    } else {
                        fout.reset();
                        fout.write(response, 1, response.length - 1);
                        response = fout.toByteArray();
                    }
                }

                fout.flush();
                fout.close();
            }
            zis.close();
            bais.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**
     * Reports whether the active network is available, not whether it is connected, and gives
     * false when there is no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            available = info.isAvailable();
        }
        return available;
    }

    public static boolean isWifiConnected(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
         // Looks up the Wi-Fi network's info directly, whether or not it is the active network.
         NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
         if (networkInfo.isConnected()) {
           return true;
         }
         return false;
    }

    /**
     * True only when dialogcontent.html exists as a regular file in the secure store's cache
     * directory.
     */
    public static boolean hasDialogContentFile(Context context) {
        File f = new File(Providers.getSecureFileStore(context).getCacheDirectory()
                + "/dialogcontent.html");
        if (f.exists() && f.isFile()) {
            return true;
        }
        return false;
    }

    public static Bitmap decodeScaledBitmap(Context ctx, String uri) {
        // The target is 40 dp rounded to pixels, e.g. density 2.0 gives 80.5, which becomes 80.
        int targetSize = (int) (40 * ctx.getResources().getDisplayMetrics().density + 0.5f);
        Bitmap b = null;

        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        File f = new File(uri);
        try {
            FileInputStream fis = new FileInputStream(f);
            FileDescriptor fd = fis.getFD();

            if (fd == null) {
                fis.close();
                return null;
            }

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = 1;
            // The first pass fills only outWidth and outHeight without allocating pixels.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, o);

            int scale = 1;
            if (targetSize > 0 && targetSize > 0) {
                int width = o.outWidth;
                int height = o.outHeight;
                // E.g. a 400x300 image with target 80 gives max(5, 3) = 5.
                scale = Math.max(width / targetSize, height / targetSize);

                // An image smaller than the target on both sides gives 0, which becomes 1, so it
                // is decoded at full size.
                if (scale == 0)
                    scale = 1;
                else if (scale > 1) {

                    // Steps back once for each side that the scale would shrink below the target;
                    // in the example, 300 / 5 = 60 is under 80, so the scale becomes 4.
                    if (width > targetSize && (width / scale) < targetSize)
                        scale--;
                    if (scale > 1 && height > targetSize
                            && (height / scale) < targetSize)
                        scale--;

                }
            }

            // The decoder rounds sample sizes down to a power of two, so 4 decodes the 400x300
            // example as 100x75.
            o.inSampleSize = scale;
            o.inJustDecodeBounds = false;
            o.inDither = false;
            o.inPreferredConfig = Bitmap.Config.ARGB_8888;
            b = BitmapFactory.decodeFileDescriptor(fd, null, o);

            fis.close();
        } catch (Exception e) {
            // Any failure, including a missing file, returns null.
            b = null;
        }

        return b;
    }
}
