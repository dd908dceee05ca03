/*
 * Downloads a news menu page and passes the parsed menu back through the abstract onResult. When
 * the device is offline, execute reports null with RESULT_OTHER_ERROR. Otherwise loadMenu starts
 * from the common parameters of NewsUtils.buildCommonParams, adds the URL, and submits a
 * MenuRequest with a MenuCallback attached. The request is kept so that cancel can stop it.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.Logger;
import com.dradano.bean.NewsMenu;
import com.dradano.net.protocol.MenuRequest;
import com.dradano.net.protocol.ProtocolHelper;
import com.dradano.utils.NewsUtils;

public abstract class MenuAction extends Action {

	private String url = "";

	private MenuRequest request;
	
	public static final String RESULT_OK = "0";

	public static final String RESULT_NETWORK_ERROR = "111";

	public static final String RESULT_FAILED = "222";

	public static final String RESULT_OTHER_ERROR = "333";
	
	/**
	 * The menu given to the constructor; MenuCallback compares its update time with the downloaded
	 * one, and null turns that comparison off.
	 */
	NewsMenu menu=null;

	public MenuAction(String menuTitle, String menuUrl, NewsMenu newsMenu ) {
		menu = newsMenu;
		url = menuUrl;
	}

	@Override
	public void execute() {
		if (NewsUtils.isNetworkAvailable())
			loadMenu(this);
		else
			this.onResult(null, RESULT_OTHER_ERROR);
	}

	@Override
	protected void cancel() {
		if (request != null)
			request.cancel();
	}

	public void loadMenu(Action action) {
		MenuCallback callBack = new MenuCallback(this);
		Bundle bundle = NewsUtils.buildCommonParams();
		bundle.putString("url", url);		
		Logger.logDebug("MenuURL = " + url);
		request = new MenuRequest(callBack, bundle);
		ProtocolHelper.checkRequest(request);
	}

	public abstract void onProgress(long downloaded, long total);

	public abstract void onResult(NewsMenu menu, String resultCode);

}
