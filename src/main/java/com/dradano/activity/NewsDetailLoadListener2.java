/*
 * Receives the result of a news-detail load for WebNewsActivity. When the response code is "0", it
 * stores the returned NewsDetail on the activity. Each result is logged at debug level.
 */
package com.dradano.activity;

import com.dradano.Logger;
import com.dradano.bean.NewsDetail;

/**
 * ProtocolLoadListener later writes into the mNewsDetail assigned here, so this result must arrive
 * first.
 */
class NewsDetailLoadListener2 implements ImageLoader.NewsDetailListener {

    final WebNewsActivity activity;

    NewsDetailLoadListener2(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(NewsDetail aNewsDetail, String responseCode) {
        Logger.logDebug("loadNewsDetailDone resultCode = " + responseCode);
        if ("0".equals(responseCode)) {
            activity.mNewsDetail = aNewsDetail;
            activity.mNewsDetail.getNews();
        } else if (responseCode.endsWith("111")) {

        }
    }
}
