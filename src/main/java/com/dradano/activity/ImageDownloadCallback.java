/*
 * Finishes an ImageCacheLoader download by passing the bytes and the download's res flag to
 * decodeImage, with the parent's view, size and key; progress reports are ignored.
 */
package com.dradano.activity;

import com.dradano.Logger;
import com.dradano.action.PicAction;

class ImageDownloadCallback extends PicAction {
	final ImageCacheLoader parent;

	ImageDownloadCallback(ImageCacheLoader imageCacheLoader, String url) {
		super(url);

		this.parent = imageCacheLoader;
	}

	@Override
	public void onProgress(long max, long progress) {
	}

	@Override
	public void onResult(byte[] bytes, String result, boolean res) {
		// A "222" result only logs a network error and leaves the view untouched.
		if (result.equals("222")) {
			Logger.logDebug("pic downloading fail!!! Network error");
		} else {
			Logger.logDebug("pic downloaded");

			parent.loader.decodeImage(parent.activity, bytes, parent.imageView, parent.width, parent.height, parent.cacheKey, res);
		}
	}
}
