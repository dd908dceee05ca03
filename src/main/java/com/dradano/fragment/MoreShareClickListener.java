/*
 * Click handler for the generic share. It stores the news item and the web_share_more label on the
 * fragment, then calls NewsUtils.shareWithImage with an empty package, no bitmap and empty extras.
 */
package com.dradano.fragment;

import android.view.View;

import com.dradano.R;
import com.dradano.utils.NewsUtils;

/*************************社会化分享_更多****************************/
class MoreShareClickListener implements View.OnClickListener {
	final WebNewsFragment fragment;

	MoreShareClickListener(WebNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.shareNews = fragment.mNewsDetail.getNews();
		fragment.buttonName = fragment.getString(R.string.web_share_more);
		NewsUtils.shareWithImage(fragment.mActivity, fragment.mNewsTitle,
				fragment.mNewsShareUrl, "", "", null, "");

	}
}
