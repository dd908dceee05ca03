/*
 * Runnable that gets bytes for a grey-style image. When the disk cache is allowed, it reads
 * CacheManager's copy for imageUrl and decodes it through the loader's decodeGreyImage. Otherwise
 * it starts a GreyImageDownloadCallback, which reads this object's package-visible fields when the
 * download ends, so they hold the request's view, bar, size and key.
 */
package com.dradano.activity;

import android.app.Activity;
import android.widget.ImageView;

import com.dradano.Logger;
import com.dradano.cache.CacheManager;
import com.dradano.view.circularprogressbar.CircularProgressBarGrey;

class GreyImageLoader implements Runnable {
	final CircularProgressBarGrey greyProgressBar;
	final ImageView imageView;
	final String imageUrl;
	final Activity activity;
	final int width;
	final int height;
	final String cacheKey;
	final boolean useDiskCache;
	final String downloadUrl;
	final ImageLoader loader;

	GreyImageLoader(ImageLoader imageLoader, boolean useDiskCache, String imageUrl, Activity activity, ImageView imageView, CircularProgressBarGrey circularProgressBarGrey, int width, int height, String cacheKey, String downloadUrl) {
		this.loader = imageLoader;
		this.useDiskCache = useDiskCache;
		this.imageUrl = imageUrl;
		this.activity = activity;
		this.imageView = imageView;
		this.greyProgressBar = circularProgressBarGrey;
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
				// CacheManager is obtained from the application context with null and 0 as its
				// other arguments; any exception while reading is printed and counts as a miss.
				cache = CacheManager.getInstance(APDApplication.getInstance().getApplicationContext(), null, 0)
						.getFileBytes(imageUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (cache != null) {
				try {
					Logger.logDebug("pic disk cache available");

					// The return skips the download; if decoding throws, execution falls through
					// and the image is downloaded instead.
					loader.decodeGreyImage(activity, cache, imageView, greyProgressBar, width, height, cacheKey, false);
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		new GreyImageDownloadCallback(this, downloadUrl).execute();
	}

}
