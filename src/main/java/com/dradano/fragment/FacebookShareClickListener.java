/*
 * Click handler that stores the current news item and the label "Facebook" on the fragment. It
 * then shares the title, the share URL and that item through NewsUtils.shareToApp, using
 * AppConfig.FACEBOOK_PACKAGE and the "TYPE_TALK" type.
 */
package com.dradano.fragment;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/*************************社会化分享_FB****************************/
class FacebookShareClickListener implements View.OnClickListener {
	final WebNewsFragment fragment;

	FacebookShareClickListener(WebNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		fragment.shareNews = fragment.mNewsDetail.getNews();
		fragment.buttonName = "Facebook";
		NewsUtils.shareToApp(fragment.mActivity, fragment.mNewsTitle,
				fragment.mNewsShareUrl, AppConfig.FACEBOOK_PACKAGE, "TYPE_TALK",
				fragment.shareNews);
	}
}
