/*
 * Completes a grey-style image download started by GreyImageLoader. Any progress report makes the
 * grey progress bar visible, and downloaded bytes go to the loader's decodeGreyImage with the
 * parent's view, bar, size and key.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.Logger;
import com.dradano.action.PicAction;

class GreyImageDownloadCallback extends PicAction {
	final GreyImageLoader parent;

	GreyImageDownloadCallback(GreyImageLoader greyImageLoader, String url) {
		super(url);

		this.parent = greyImageLoader;
	}

	@Override
	public void onProgress(final long max, final long progress) {
		parent.greyProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResult(final byte[] bytes, final String result, final boolean res) {
		if (result.equals("222")) {
			Logger.logDebug("pic downloading fail!!! Network error");
		} else {
			Logger.logDebug("pic downloaded");

			// Unlike the GIF and plain image callbacks, res is not passed on, so decodeGreyImage
			// always gets false here.
			parent.loader.decodeGreyImage(parent.activity, bytes, parent.imageView, parent.greyProgressBar, parent.width, parent.height, parent.cacheKey, false);
		}
	}
}
