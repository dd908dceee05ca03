/*
 * Receives news text loaded by protocol for WebNewsActivity. When the code is "0" and the text is
 * non-empty, it writes the text into the activity's existing NewsDetail.
 */
package com.dradano.activity;

import android.text.TextUtils;

import com.dradano.Logger;

class ProtocolLoadListener implements ImageLoader.CacheCheckCallback {

    final WebNewsActivity activity;

    ProtocolLoadListener(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String newsDetail, String responseCode) {
        Logger.logDebug("loadNewsDetailByProtocol resultCode = " + responseCode);
        if ("0".equals(responseCode)) {
            if (!TextUtils.isEmpty(newsDetail)) {
                // This needs activity.mNewsDetail to be already assigned, and
                // NewsDetailLoadListener2 is the shown code that assigns it. An empty string
                // leaves the current news text as it is.
                activity.mNewsDetail.setNews(newsDetail);
            }
        } else if (responseCode.endsWith("111")) {

        }
    }
}
