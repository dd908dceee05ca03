/*
 * Runnable that gets bytes for an ordinary ImageView. With disk caching on, it reads the cached
 * file for imageUrl and passes it to the loader's decodeImage with animate false. On any miss or
 * failure it starts an ImageDownloadCallback, which reads this object's fields when the download
 * is done.
 */
package com.dradano.activity;

import android.app.Activity;
import android.widget.ImageView;

import com.dradano.Logger;
import com.dradano.cache.CacheManager;

class ImageCacheLoader implements Runnable {
	final ImageView imageView;
	final String imageUrl;
	final Activity activity;
	final int width;
	final int height;
	final String cacheKey;
	final boolean useDiskCache;
	final String downloadUrl;
	final ImageLoader loader;

	ImageCacheLoader(ImageLoader imageLoader, boolean useDiskCache, String imageUrl, Activity activity, ImageView imageView, int width, int height, String cacheKey, String downloadUrl) {
		this.loader = imageLoader;
		this.useDiskCache = useDiskCache;
		this.imageUrl = imageUrl;
		this.activity = activity;
		this.imageView = imageView;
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

			if (cache != null) {
				try {
					Logger.logDebug("pic disk cache available");

					// Returning here avoids a network load; an exception from decodeImage lets the
					// download path below run.
					loader.decodeImage(activity, cache, imageView, width, height, cacheKey, false);
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		new ImageDownloadCallback(this, downloadUrl).execute();
	}
}
