/*
 * Downloads the detail of one news item from a URL and passes it back as a String through the
 * abstract onResult. When the device is offline, execute reports null with RESULT_OTHER_ERROR.
 * Otherwise loadNewsDetail sends the URL under "url" in a NewsDetailHighRequest, with a
 * NewsDetailHandler built for this action, through ProtocolHelper. The request is kept so that
 * cancel can stop it.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.Logger;
import com.dradano.net.protocol.NewsDetailHighRequest;
import com.dradano.net.protocol.ProtocolHelper;
import com.dradano.utils.NewsUtils;

public abstract class NewsDetailAction extends Action {

	String newsId = "";

	private String url = "";

	private NewsDetailHighRequest request;

	public static final String RESULT_OK = "0";

	public static final String RESULT_FAILED = "222";

	public static final String RESULT_OTHER_ERROR = "333";

	public NewsDetailAction(String menuUrl, String newsId) {
		this.url = menuUrl;
		this.newsId = newsId;
	}

	@Override
	public void execute() {
		if (NewsUtils.isNetworkAvailable())
			loadNewsDetail(this);
		else
			this.onResult(null, RESULT_OTHER_ERROR);
	}

	@Override
	protected void cancel() {
		if (request != null)
			request.cancel();
	}

	/**
	 * The action argument is not read; the handler is always bound to this instance.
	 */
	public void loadNewsDetail(Action action) {
		NewsDetailHandler callBack = new NewsDetailHandler(this);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		Logger.logDebug("NewsDetailURL = " + url);
		request = new NewsDetailHighRequest(callBack, bundle);
		ProtocolHelper.checkRequest(request);
	}

	public abstract void onProgress(long downloaded, long total);

	public abstract void onResult(String newsDetail, String resultCode);

}
