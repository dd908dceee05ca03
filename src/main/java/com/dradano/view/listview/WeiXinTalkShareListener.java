/*
 * Click handler passing a ShareView's title, share URL, news image and content to
 * NewsUtils.shareWithImage with the WeChat package and type "TYPE_TALK", reading them per click.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

class WeiXinTalkShareListener implements View.OnClickListener {
  private final ShareView shareView;

  WeiXinTalkShareListener(ShareView shareView) {
    this.shareView = shareView;
  }

  public void onClick(View v) {
    NewsUtils.shareWithImage(shareView.mContext, shareView.mTitle, shareView.mShareUrl, AppConfig.WECHAT_PACKAGE,
            "TYPE_TALK", shareView.mNewsImage, shareView.mContent);
  }
}
