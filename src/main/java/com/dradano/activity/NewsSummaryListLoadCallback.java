/*
 * Forwards the news summaries and result string from a news list request to the NewsDataListener;
 * progress is ignored.
 */
package com.dradano.activity;

import com.dradano.Logger;
import com.dradano.action.NewsListAction2;
import com.dradano.bean.NewsSummary;

import java.util.concurrent.CopyOnWriteArrayList;

class NewsSummaryListLoadCallback extends NewsListAction2 {
	final ImageLoader loader;
	final ImageLoader.NewsDataListener listener;

	NewsSummaryListLoadCallback(ImageLoader loader, String menuId, String newsId, String urlinfo, ImageLoader.NewsDataListener listener) {
		super(menuId, newsId, urlinfo);
		this.loader = loader;
		this.listener = listener;
	}

	@Override
	public void onProgress(long max, long progress) {

	}

	@Override
	public void onResult(CopyOnWriteArrayList<NewsSummary> list, String result) {
		// The count is logged only for a non-null list; the listener receives the same
		// copy-on-write list either way.
		if(list != null) {
			Logger.logDebug(list.size() + " News Summary fetched");
		}

		listener.onResult(list, result);
	}
}
