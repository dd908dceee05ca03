/*
 * Callback that, when the result code is "0", replaces the fragment's mNewsDetail with the
 * received NewsDetail; any other code leaves the previous detail in place.
 */
package com.dradano.fragment;

import com.dradano.Logger;
import com.dradano.activity.ImageLoader;
import com.dradano.bean.NewsDetail;

// callback for get news detail request
class NewsDetailCallback implements ImageLoader.NewsDetailListener {
	final WebNewsFragment fragment;

	NewsDetailCallback(WebNewsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onResult(NewsDetail newsDetail, String resultCode) {
        Logger.logDebug("loadNewsDetailDone resultCode = " + resultCode);
        if ("0".equals(resultCode)) {
            // The received object itself is stored, so the later share clicks read their news from
            // it.
            fragment.mNewsDetail = newsDetail;
            fragment.mNewsDetail.getNews();
        } else if (resultCode.endsWith("111")) {}

	}
}
