/*
 * Click handler choosing Weibo or Twitter from WebShareView.isChinese, then calling
 * NewsUtils.shareWithImage with the view's title and content, a null image and empty strings.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/**
 * 网页分享视图--分享到新浪微博或者Twitter
 * 根据设备语言选取合适的分享app
 */
class WebTalkToggleListener implements View.OnClickListener {
  private final WebShareView webShareView;

  public WebTalkToggleListener(WebShareView webShareView) {
    this.webShareView = webShareView;
  }

  @Override
  public void onClick(View view) {
    // True selects the Weibo package and false the Twitter package; the flag is read on every
    // click.
    if (webShareView.isChinese) {
      // 中文分享方式--分享至新浪微博
      NewsUtils.shareWithImage(webShareView.context, webShareView.title, webShareView.content,
              AppConfig.WEIBO_PACKAGE, "", null, "");
    } else {
      // 其他语言分享方式--分享至Twitter
      NewsUtils.shareWithImage(webShareView.context, webShareView.title, webShareView.content,
              AppConfig.TWITTER_PACKAGE, "", null, "");
    }
  }
}
