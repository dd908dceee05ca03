/*
 * Downloads a list of advertising resources from a given URL and passes it back through the
 * abstract onResult. execute checks connectivity first and reports a null list with
 * RESULT_OTHER_ERROR when the device is offline. Otherwise loadAdResources puts the URL into a
 * Bundle under "url", wraps it with an AdCallback in an AdResourceRequest, and submits it through
 * ProtocolHelper. The request is kept in a field so that cancel can stop it later.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.Logger;
import com.dradano.bean.AdResources;
import com.dradano.net.protocol.AdResourceRequest;
import com.dradano.net.protocol.ProtocolHelper;
import com.dradano.utils.NewsUtils;

import java.util.ArrayList;

public abstract class AdAction extends Action {

	private String url = "";

	private AdResourceRequest request;

	public static final String RESULT_OK = "0";

	public static final String RESULT_FAILED = "222";

	public static final String RESULT_OTHER_ERROR = "333";

	public AdAction(String adUrl) {
		this.url = adUrl;
	}

	@Override
	public void execute() {
		if (NewsUtils.isNetworkAvailable())
			loadAdResources(this);
		else
			this.onResult(null, RESULT_OTHER_ERROR);
	}

	@Override
	protected void cancel() {
		if (request != null)
			request.cancel();
	}

	public void loadAdResources(Action action) {
		AdCallback callBack = new AdCallback(this);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		Logger.logDebug("NewsCategoryURL = " + url);
		request = new AdResourceRequest(callBack, bundle);
		ProtocolHelper.checkRequest(request);
	}

	public abstract void onProgress(long downloaded, long total);

	public abstract void onResult(ArrayList<AdResources> adResources,
			String resultCode);

}
