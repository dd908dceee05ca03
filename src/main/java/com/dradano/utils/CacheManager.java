/*
 * Measures, formats and deletes the app's internal cache directory, and also the external cache
 * directory when external storage is mounted. getTotalCacheSize sums getDirSize over both
 * directories and passes the byte count to formatSize. clearCache deletes both trees recursively
 * and then has NewsUtils clear its own cache as well.
 */
package com.dradano.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {	
	public static String getTotalCacheSize(Context context) throws Exception {
		long cacheSize = getDirSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheSize += getDirSize(context.getExternalCacheDir());
		}
		return formatSize(cacheSize);
	}

	public static void clearCache(Context context) {
		deleteDirectory(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteDirectory(context.getExternalCacheDir());
			NewsUtils.clearCache(context, new String[] {""});
		}
	}

	/**
	 * Deletes depth-first, removing each child before the directory itself. The first child that
	 * fails to delete stops the walk and returns false, which leaves the remaining entries in
	 * place.
	 */
	private static boolean deleteDirectory(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; ++i) {
				boolean success = deleteDirectory(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir != null && dir.delete();
	}
	
	public static long getDirSize(File dir) throws Exception {
		long size = 0;
		try {
			// Any exception while listing, including a directory that cannot be listed, is printed
			// rather than thrown, and the size summed so far is returned.
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					size += getDirSize(files[i]);
				} else {
					size += files[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}
	
    /**
     * Divides by 1024 until the value drops below 1024, then rounds to two decimals half-up and
     * adds the unit. Anything under 1024 bytes gives "0K". Example: 1,572,864 bytes is 1536 KB,
     * which is 1.5 MB, so the result is "1.50MB".
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
