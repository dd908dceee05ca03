/*
 * Click handler that stores the news item and the web_share_weichat_moments label on the fragment.
 * It then calls NewsUtils.shareWithImage with AppConfig.WECHAT_PACKAGE, "TYPE_FRIENDS", titleBit
 * and the news item, the same arguments WeChatMomentsShareClickListener passes.
 */
package com.dradano.fragment;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.R;
import com.dradano.utils.NewsUtils;

/*******************************社会化分享_微信朋友圈*******************************/
class WeChatMomentsShareClickListener2 implements View.OnClickListener {
	final WebNewsFragment fragment;

	WeChatMomentsShareClickListener2(WebNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.shareNews = fragment.mNewsDetail.getNews();

		fragment.buttonName = fragment
				.getString(R.string.web_share_weichat_moments);
		NewsUtils.shareWithImage(fragment.mActivity, fragment.mNewsTitle,
				fragment.mNewsShareUrl, AppConfig.WECHAT_PACKAGE,
				"TYPE_FRIENDS", fragment.titleBit, fragment.shareNews);
	}
}
