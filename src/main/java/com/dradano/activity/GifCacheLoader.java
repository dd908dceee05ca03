/*
 * Loads a GIF into a GifImageView on whatever thread runs it. When allowed, it tries the disk
 * cache first and hands cached bytes to the loader's showGif. Otherwise it starts a
 * GifDownloadCallback, which reads this object's package-visible fields once the download ends, so
 * they carry the request's view, bar, size and key.
 */
package com.dradano.activity;

import android.app.Activity;

import com.dradano.Logger;
import com.dradano.cache.CacheManager;
import com.dradano.view.circularprogressbar.CircularProgressBar;

import pl.droidsonroids.gif.GifImageView;

class GifCacheLoader implements Runnable {
	final GifImageView gifView;
	final String imageUrl;
	final Activity activity;
	final CircularProgressBar progressBar;
	final int width;
	final int height;
	final String cacheKey;
	final boolean useDiskCache;
	final String downloadUrl;
	final ImageLoader loader;

	GifCacheLoader(ImageLoader imageLoader, boolean useDiskCache, String imageUrl, Activity activity, GifImageView gifView, CircularProgressBar progressBar, int width, int height, String cacheKey, String downloadUrl) {
		this.loader = imageLoader;
		this.useDiskCache = useDiskCache;
		this.imageUrl = imageUrl;
		this.activity = activity;
		this.gifView = gifView;
		this.progressBar = progressBar;
		this.width = width;
		this.height = height;
		this.cacheKey = cacheKey;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void run() {
		byte[] cache = null;

		if (useDiskCache) {
			try {
				cache = CacheManager.getInstance(APDApplication.getInstance().getApplicationContext(), null, 0)
						.getFileBytes(imageUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Cached bytes are shown with animate false, and the return skips the network; if
			// showGif throws, execution falls through to a fresh download.
			if (cache != null) {
				try {
					Logger.logDebug("pic disk cache available");

					loader.showGif(activity, cache, gifView, progressBar, width, height, cacheKey, false);
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Reached when the disk cache is off, has no copy, fails to read or fails to display.
		new GifDownloadCallback(this, downloadUrl).execute();
	}
}
