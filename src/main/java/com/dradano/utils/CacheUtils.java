/*
 * Measures and clears the app's cache directories. getTotalCacheSize uses the recursive
 * getDirectorySize to sum the internal cache dir and, when external storage is mounted, the
 * external one, then formatSize turns the byte count into a two-decimal string with a unit.
 * clearCache deletes the same two trees depth-first through deleteDirectory.
 */
package com.dradano.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
	// 计算目录下所有文件的总大小
	public static long getDirectorySize(File directory) {
		long dirSize = 0;
		try {
			// For a null or unreadable path, listFiles returns null and the loop throws; the
			// exception is caught and the bytes summed so far are returned.
			File[] files = directory.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					dirSize += getDirectorySize(files[i]);
				} else {
					dirSize += files[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dirSize;
	}

	public static String formatSize(double dirSize) {

		double sizeTemp = dirSize;

		// Each step divides by 1024, and the matching branch multiplies back once to print the
		// value in the previous unit: 1536 bytes → "1.50KB", 5,242,880 bytes → "5.00MB", and under
		// 1024 bytes → "0K".
		sizeTemp = sizeTemp / 1024;
		if (sizeTemp < 1) {
			return "0K";
		}
		sizeTemp = sizeTemp / 1024;

		if (sizeTemp < 1) {
			BigDecimal bigDecimal = new BigDecimal(Double.toString(sizeTemp
					* 1024));
			bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
			String result = bigDecimal.toPlainString();
			return result + "KB";
		}
		sizeTemp = sizeTemp / 1024;
		if (sizeTemp < 1) {

			BigDecimal bigDecimal = new BigDecimal(Double.toString(sizeTemp
					* 1024));

			bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);

			String result = bigDecimal.toPlainString();

			return result + "MB";
		}
		sizeTemp = sizeTemp / 1024;
		if (sizeTemp < 1) {
			BigDecimal bigDecimal = new BigDecimal(Double.toString(sizeTemp
					* 1024));
			bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
			String result = bigDecimal.toPlainString();

			return result + "GB";
		}
		// Past 1024 GB the value is already in TB and is rounded the same way.
		BigDecimal bigDecimal = new BigDecimal(sizeTemp);
		bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
		String result = bigDecimal.toPlainString();

		return result + "TB";
	}

	/**
	 * 获取应用程序缓存大小.
	 */
	public static String getTotalCacheSize(Context context) {
		long cacheSize = getDirectorySize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheSize += getDirectorySize(context.getExternalCacheDir());
		}

		return formatSize(cacheSize);
	}

	public static void clearCache(Context context) {
		deleteDirectory(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteDirectory(context.getExternalCacheDir());
			String cacheName[] = { "" };
			NewsUtils.clearCache(context, cacheName);
		}
	}

	private static boolean deleteDirectory(File directory) {
		// Children are deleted before their directory, since File.delete fails on a non-empty
		// directory. The first failure stops the walk and returns false, leaving the rest. A plain
		// file skips the loop and is deleted directly; null returns false.
		if (directory != null && directory.isDirectory()) {
			String[] children = directory.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDirectory(new File(directory,
						children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return directory != null && directory.delete();
	}

}
