/*
 * Posted to the UI thread by GifDownloadCallback on each progress report to make its
 * GifCacheLoader's progress bar visible.
 */
package com.dradano.activity;

import android.view.View;

class ShowProgressRunnable implements Runnable {
	final GifDownloadCallback download;

	ShowProgressRunnable(GifDownloadCallback gifDownloadCallback) {
		this.download = gifDownloadCallback;
	}

	@Override
	public void run() {
		download.loader.progressBar.setVisibility(View.VISIBLE);
	}
}
