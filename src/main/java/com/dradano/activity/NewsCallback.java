package com.dradano.activity;

import com.dradano.bean.NewsPage;
import com.dradano.bean.NewsSummary;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands one KuaiXunActivity request's result to the activity. query is the request's page
 * offset: "0" gives load type 0, any other offset 1.
 */
class NewsCallback implements ImageLoader.NewsDataListener {
	final KuaiXunActivity activity;
	final String query;

	NewsCallback(KuaiXunActivity activity, String query) {
		this.activity = activity;
		this.query = query;
	}

	@Override
	public void onResult(CopyOnWriteArrayList<NewsSummary> list, String status) {
		int type = "0".equals(query) ? 0 : 1;
		// "111" is the cached list, "0" the server's, "333" and "222" the failures; other codes
		// are ignored.
		if (status.equals("111") || status.equals("0")) {
			NewsPage page = new NewsPage();
			if (list != null) {
				page.getNewsList().addAll(list);
			}
			if (status.equals("111")) {
				activity.onPageLoaded(page, type);
			} else {
				activity.onPageLoadedRefresh(page, type == 0, type);
			}
		} else if (status.equals("333")) {
			activity.onTopLoadState(type);
		} else if (status.equals("222")) {
			activity.onMoreLoadState(type);
		}
	}
}
