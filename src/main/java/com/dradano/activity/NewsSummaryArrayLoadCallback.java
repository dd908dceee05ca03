/*
 * Forwards the news groups and result string from a news list request to the
 * NewsSummaryArrayCallback listener; progress is ignored.
 */
package com.dradano.activity;

import com.dradano.Logger;
import com.dradano.action.NewsListAction;
import com.dradano.bean.NewsGroup;

import java.util.ArrayList;

class NewsSummaryArrayLoadCallback extends NewsListAction {
	final ImageLoader loader;
	final ImageLoader.NewsSummaryArrayCallback listener;

	NewsSummaryArrayLoadCallback(ImageLoader loader, String urlMenu, String urlinfo, String fetchType, ImageLoader.NewsSummaryArrayCallback listener) {
		super(urlMenu, urlinfo, fetchType);
		this.loader = loader;
		this.listener = listener;
	}

	@Override
	public void onProgress(long max, long progress) {

	}

	@Override
	public void onResult(ArrayList<NewsGroup> list, String result) {
		// The size is logged only for a non-null list, and a null list still reaches the listener.
		if(list != null) {
			Logger.logDebug(list.size() + " News Summary fetched");
		}

		listener.onResult(list, result);
	}
}
