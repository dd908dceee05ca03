/*
 * Waits for a package request to finish and then calls the loader's onPackageDone, ignoring the
 * returned bundle, the result string and progress.
 */
package com.dradano.activity;

import android.os.Bundle;

import com.dradano.action.PackageAction;

class ReloadCallback extends PackageAction {
	final ImageLoader loader;

	ReloadCallback(ImageLoader loader, String url, String packageid) {
		super(url, packageid);
		this.loader = loader;
	}

	@Override
	public void onProgress(long max, long progress) {

	}

	@Override
	public void onResult(Bundle bundle, String result) {
		loader.onPackageDone();
	}
}
