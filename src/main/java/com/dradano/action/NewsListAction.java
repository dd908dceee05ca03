/*
 * Downloads one page of a news list from a URL and passes the parsed groups back through the
 * abstract onResult. execute checks connectivity first and reports null with RESULT_OTHER_ERROR
 * when the device is offline. Otherwise loadNewsList sends the URL under "url" in a
 * NewsListRequest, with a NewsListCallback attached, through ProtocolHelper. The request is kept
 * so that cancel can stop it.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.Logger;
import com.dradano.bean.NewsGroup;
import com.dradano.net.protocol.NewsListRequest;
import com.dradano.net.protocol.ProtocolHelper;
import com.dradano.utils.NewsUtils;

import java.util.ArrayList;

public abstract class NewsListAction extends Action {

	private String url = "";

	/**
	 * Read by NewsListCallback as the key under which the raw list JSON is saved.
	 */
	String categoryId = "";

	private NewsListRequest request;

	public static final String RESULT_OK = "0";

	public static final String RESULT_NETWORK_ERROR = "111";

	public static final String RESULT_FAILED = "222";

	public static final String RESULT_OTHER_ERROR = "333";

	/**
	 * NewsListCallback saves the JSON only when this equals "0".
	 */
	String listType = "";

	public NewsListAction(String menuUrl, String cId, String type) {
		this.url = menuUrl;
		this.categoryId = cId;
		this.listType = type;
	}

	@Override
	public void execute() {
		if (NewsUtils.isNetworkAvailable())
			loadNewsList(this);
		else
			this.onResult(null, RESULT_OTHER_ERROR);
	}

	@Override
	protected void cancel() {
		if (request != null) {
			request.cancel();
		}
	}

	public void loadNewsList(Action action) {
		NewsListCallback callBack = new NewsListCallback(this);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		Logger.logDebug("NewsListURL = " + url);
		request = new NewsListRequest(callBack, bundle);
		ProtocolHelper.checkRequest(request);
	}

	public abstract void onProgress(long downloaded, long total);

	public abstract void onResult(ArrayList<NewsGroup> newsPageInfo,
			String resultCode);

}
