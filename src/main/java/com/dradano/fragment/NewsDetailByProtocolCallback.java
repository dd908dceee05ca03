package com.dradano.fragment;

import android.text.TextUtils;

import com.dradano.Logger;
import com.dradano.activity.AdManager;

// callback for get news detail request
class NewsDetailByProtocolCallback implements AdManager.ProtocolCallback {
	final WebNewsFragment fragment;

	NewsDetailByProtocolCallback(WebNewsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onNewsDetailByProtocolLoaded(String jsonResult, String resultCode) {
        Logger.logDebug("loadNewsDetailByProtocol resultCode = " + resultCode);
        // On code "0" a non-empty JSON is written into the existing mNewsDetail, so it must
        // already be set. An empty result or another code changes nothing.
        if ("0".equals(resultCode)) {
            if (!TextUtils.isEmpty(jsonResult)) {
                fragment.mNewsDetail.setNews(jsonResult);
            }
        } else if ("111".endsWith(resultCode)) {}

	}

}
