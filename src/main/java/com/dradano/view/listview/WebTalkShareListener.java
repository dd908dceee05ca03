/*
 * Click handler sending the WebShareView's title, content, news image and share URL to
 * NewsUtils.shareWithImage, with the WeChat package and type "TYPE_TALK", each time it is clicked.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/**
 * 网页分享视图--微信聊天分享
 */
class WebTalkShareListener implements View.OnClickListener {
  private final WebShareView webShareView;

  public WebTalkShareListener(WebShareView webShareView) {
    this.webShareView = webShareView;
  }

  @Override
  public void onClick(View view) {
    NewsUtils.shareWithImage(webShareView.context, webShareView.title, webShareView.content,
            AppConfig.WECHAT_PACKAGE, "TYPE_TALK", webShareView.newsImage, webShareView.shareUrl);
  }
}
