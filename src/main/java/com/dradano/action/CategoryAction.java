/*
 * Downloads the news categories from a given URL and passes the parsed list back through the
 * abstract onResult. execute checks connectivity first and reports a null list with
 * RESULT_OTHER_ERROR when the device is offline. Otherwise loadCategories sends the URL under
 * "url" in a NewsCategoryRequest, with a CategoryCallback attached, through ProtocolHelper. The
 * request is kept so that cancel can stop it.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.Logger;
import com.dradano.bean.NewsCategory;
import com.dradano.net.protocol.NewsCategoryRequest;
import com.dradano.net.protocol.ProtocolHelper;
import com.dradano.utils.NewsUtils;

import java.util.ArrayList;

public abstract class CategoryAction extends Action {

	private String url = "";

	private NewsCategoryRequest request;

	public static final String RESULT_OK = "0";

	public static final String RESULT_FAILED = "222";

	public static final String RESULT_OTHER_ERROR = "333";

	public CategoryAction(String menuUrl) {
		this.url = menuUrl;
	}

	@Override
	public void execute() {
		if (NewsUtils.isNetworkAvailable())
			loadCategories(this);
		else
			this.onResult(null, RESULT_OTHER_ERROR);
	}

	@Override
	protected void cancel() {
		if (request != null)
			request.cancel();
	}

	/**
	 * The action argument is not read; the callback is always bound to this instance.
	 */
	public void loadCategories(Action action) {
		CategoryCallback callBack = new CategoryCallback(this);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		Logger.logDebug("NewsCategoryURL = " + url);
		request = new NewsCategoryRequest(callBack, bundle);
		ProtocolHelper.checkRequest(request);
	}

	public abstract void onProgress(long downloaded, long total);

	public abstract void onResult(ArrayList<NewsCategory> newsCategoryInfos,
			String resultCode);

}
