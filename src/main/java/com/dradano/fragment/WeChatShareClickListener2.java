/*
 * Click handler that stores the news item and the web_share_weichat label on the fragment. It then
 * calls NewsUtils.shareWithImage with AppConfig.WECHAT_PACKAGE, "TYPE_TALK", titleBit and the news
 * item, as WeChatShareClickListener does.
 */
package com.dradano.fragment;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.R;
import com.dradano.utils.NewsUtils;

/*************************社会化分享_微信****************************/
class WeChatShareClickListener2 implements View.OnClickListener {
	final WebNewsFragment fragment;

	WeChatShareClickListener2(WebNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.shareNews = fragment.mNewsDetail.getNews();

		fragment.buttonName = fragment.getString(R.string.web_share_weichat);
		NewsUtils.shareWithImage(fragment.mActivity, fragment.mNewsTitle,
				fragment.mNewsShareUrl, AppConfig.WECHAT_PACKAGE, "TYPE_TALK",
				fragment.titleBit, fragment.shareNews);
	}
}
