/*
 * Passes a news-list request result on to the list fragment. The status string decides whether the
 * list is shown, appended to, or whether the error view is shown or hidden. The type string
 * becomes a 0/1 flag for each of these calls.
 */
package com.dradano.fragment;

import com.dradano.activity.ImageLoader;
import com.dradano.bean.NewsGroup;

import java.util.ArrayList;

class ProtocolListListener implements ImageLoader.NewsSummaryArrayCallback {
	final NewsListBaseFragment fragment;

	final String type;

	ProtocolListListener(NewsListBaseFragment fragment, String type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onResult(ArrayList<NewsGroup> list, String status) {
		// Example: type "0" gives flag 0 and type "3" gives 1. A type that is not numeric throws
		// NumberFormatException, status must be non-null, and any other status does nothing.
		if (status.equals("111")) {
			fragment.showNewsList(list, Integer.parseInt(type) != 0 ? 1 : 0);
		} else if (status.equals("0")) {
			fragment.appendNewsList(list, Integer.parseInt(type) != 0 ? 1 : 0);
		} else if (status.equals("333")) {
			fragment.showErrorView(Integer.parseInt(type) != 0 ? 1 : 0);
		} else if (status.equals("222")) {
            fragment.hideErrorView(Integer.parseInt(type) != 0 ? 1 : 0);
        }
	}
}
