/*
 * Click handler passing a ShareView's title, share URL, news image and content to
 * NewsUtils.shareWithImage with the WeChat package and type "TYPE_FRIENDS", reading them at click
 * time.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

class WeiXinFriendsShareListener implements View.OnClickListener {
  private final ShareView shareView;

  WeiXinFriendsShareListener(ShareView shareView) {
    this.shareView = shareView;
  }

  public void onClick(View v) {
    NewsUtils.shareWithImage(shareView.mContext, shareView.mTitle, shareView.mShareUrl, AppConfig.WECHAT_PACKAGE,
            "TYPE_FRIENDS", shareView.mNewsImage, shareView.mContent);
  }
}
