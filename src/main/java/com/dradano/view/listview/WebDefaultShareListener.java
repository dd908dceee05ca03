/*
 * Click handler passing the WebShareView's title and content, not its share URL, to
 * NewsUtils.shareWithImage, with empty package and type strings and no image.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.utils.NewsUtils;

/**
 * 网页分享视图--更多
 */
class WebDefaultShareListener implements View.OnClickListener {
  private final WebShareView webShareView;

  public WebDefaultShareListener(WebShareView webShareView) {
    this.webShareView = webShareView;
  }

  @Override
  public void onClick(View view) {
    NewsUtils.shareWithImage(webShareView.context, webShareView.title, webShareView.content, "",
            "", null, "");
  }
}
