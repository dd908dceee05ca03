package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConstants;
import com.dradano.utils.ApdUtils;

/**
 * 网页分享视图--微博分享
 */
class WebWeiBoShareListener implements View.OnClickListener {
  private final WebShareView webShareView;

  public WebWeiBoShareListener(WebShareView webShareView) {
    this.webShareView = webShareView;
  }

  /**
   * Sends title and content to the Weibo package, with no image or share type.
   */
  @Override
  public void onClick(View view) {
    ApdUtils.shareArticleWithImage(webShareView.context, webShareView.title, webShareView.content,
            AppConstants.WEIBO_PACKAGE, "", null, "");
  }
}
