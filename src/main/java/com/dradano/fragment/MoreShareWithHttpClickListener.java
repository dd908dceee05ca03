package com.dradano.fragment;

import android.view.View;

import com.dradano.R;
import com.dradano.utils.NewsUtils;

/*************************更多分享****************************/
class MoreShareWithHttpClickListener implements View.OnClickListener {
	final WebNewsFragment fragment;

	MoreShareWithHttpClickListener(WebNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		fragment.shareNews = fragment.mNewsDetail.getNews();

		fragment.buttonName = fragment.getString(R.string.web_share_more);

		// Only the scheme "https" becomes "http". It overwrites
		// mNewsShareUrl, so later shares from this fragment use the new URL too.
		if (fragment.mNewsShareUrl.contains("https")) {
			fragment.mNewsShareUrl = fragment.mNewsShareUrl.replaceFirst("^https", "http");
		}
		NewsUtils.shareWithImage(fragment.mActivity, fragment.mNewsTitle,
				fragment.mNewsShareUrl, "", "", null, "");
	}
}
