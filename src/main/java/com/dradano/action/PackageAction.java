/*
 * Downloads a package file for a given URL and id and reports the raw response Bundle through the
 * abstract onResult. When the device is offline, execute reports null with RESULT_FAILED, since
 * this class defines no other-error code. Otherwise loadPackage builds the common parameters, adds
 * the URL with the user id appended, and submits a NewsDetailRequest with a PackageCallback
 * attached. The request is kept so that cancel can stop it.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.Logger;
import com.dradano.net.protocol.NewsDetailRequest;
import com.dradano.net.protocol.ProtocolHelper;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;

public abstract class PackageAction extends Action {
	/**
	 * PackageCallback reads this field and packageId to build the cache key and to save the file.
	 */
	String packageUrl = "";
	
	String packageId = "";

	private NewsDetailRequest request;

	public static final String RESULT_OK = "0";

	public static final String RESULT_NETWORK_ERROR = "111";

	public static final String RESULT_FAILED = "222";

	public PackageAction(String packageUrl, String packageId) {
		this.packageUrl = packageUrl;
		this.packageId = packageId;
	}

	@Override
	public void execute() {
		if (NewsUtils.isNetworkAvailable())
			loadPackage(this);
		else
			this.onResult(null, RESULT_FAILED);
	}

	@Override
	protected void cancel() {
		if (request != null)
			request.cancel();
	}

	public void loadPackage(Action action) {
		PackageCallback callBack = new PackageCallback(this);
		Bundle bundle = NewsUtils.buildCommonParams();
		// The user id is appended as a query; for example, a packageUrl of pkg/a.zip and a user id
		// of 42 give pkg/a.zip?userId=42.
		bundle.putString("url", packageUrl + "?userId="
				+ PreferenceStore.getUserId());
		Logger.logDebug("PackageURL = " + packageUrl + "?userId="
				+ PreferenceStore.getUserId());
		request = new NewsDetailRequest(callBack, bundle);
		ProtocolHelper.checkRequest(request);
	}

	public abstract void onProgress(long downloaded, long total);

	public abstract void onResult(Bundle rsp, String resultCode);

}
