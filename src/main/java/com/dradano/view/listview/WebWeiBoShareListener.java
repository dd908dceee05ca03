/*
 * Click handler passing the WebShareView's title and content to NewsUtils.shareWithImage with the
 * Weibo package, a null image, and empty type and final strings.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/**
 * 网页分享视图--微博分享
 */
class WebWeiBoShareListener implements View.OnClickListener {
  private final WebShareView webShareView;

  public WebWeiBoShareListener(WebShareView webShareView) {
    this.webShareView = webShareView;
  }

  @Override
  public void onClick(View view) {
    NewsUtils.shareWithImage(webShareView.context, webShareView.title, webShareView.content,
            AppConfig.WEIBO_PACKAGE, "", null, "");
  }
}
