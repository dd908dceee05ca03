/*
 * Click handler that stores the current news item on the fragment, then passes the fragment's
 * title and share URL to NewsUtils.shareWithImage with AppConfig.TWITTER_PACKAGE, no bitmap and
 * empty extras.
 */
package com.dradano.fragment;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

class CopyLinkClickListener implements View.OnClickListener {

	final WebNewsFragment fragment;

	CopyLinkClickListener(WebNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.shareNews = fragment.mNewsDetail.getNews();

		NewsUtils.shareWithImage(fragment.mActivity, fragment.mNewsTitle,
				fragment.mNewsShareUrl, AppConfig.TWITTER_PACKAGE, "", null, "");
	}
}
