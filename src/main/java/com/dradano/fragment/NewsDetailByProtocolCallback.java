/*
 * Callback for a news detail request that, on result code "0" with a non-empty JSON string, writes
 * that string into the fragment's existing mNewsDetail.
 */
package com.dradano.fragment;

import android.text.TextUtils;

import com.dradano.Logger;
import com.dradano.activity.ImageLoader;

// callback for get news detail request
class NewsDetailByProtocolCallback implements ImageLoader.CacheCheckCallback {
	final WebNewsFragment fragment;

	NewsDetailByProtocolCallback(WebNewsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onResult(String jsonResult, String resultCode) {
        Logger.logDebug("loadNewsDetailByProtocol resultCode = " + resultCode);
        // Any other code leaves mNewsDetail unchanged; endsWith is called on resultCode, so it
        // must not be null when it is not "0".
        if ("0".equals(resultCode)) {
            // A null or empty body keeps whatever news the detail already held.
            if (!TextUtils.isEmpty(jsonResult)) {
                fragment.mNewsDetail.setNews(jsonResult);
            }
        } else if (resultCode.endsWith("111")) {}

	}

}
