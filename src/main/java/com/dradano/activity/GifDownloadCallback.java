/*
 * Completes a GIF download started by GifCacheLoader. Each progress report posts a runnable that
 * shows that loader's progress bar on the UI thread, and finished bytes go to showGif with the
 * loader's view, size and key.
 */
package com.dradano.activity;

import com.dradano.Logger;
import com.dradano.action.PicAction;

class GifDownloadCallback extends PicAction {
	final GifCacheLoader loader;

	GifDownloadCallback(GifCacheLoader gifCacheLoader, String url) {
		super(url);
		this.loader = gifCacheLoader;
	}

	@Override
	public void onProgress(long max, long progress) {
		loader.activity.runOnUiThread(new ShowProgressRunnable(GifDownloadCallback.this));
	}

	@Override
	public void onResult(byte[] bytes, String result, boolean res) {
		// A "222" result is only logged as a network error and no GIF is shown.
		if (result.equals("222")) {
			Logger.logDebug("pic downloading fail!!! Network error");
		} else {
			Logger.logDebug("pic downloaded");

			// res goes on as showGif's last flag, where the disk-cache path always passes false.
			loader.loader.showGif(loader.activity, bytes, loader.gifView, loader.progressBar, loader.width, loader.height, loader.cacheKey, res);
		}
	}
}
