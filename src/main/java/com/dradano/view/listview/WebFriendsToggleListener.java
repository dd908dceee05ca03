/*
 * Click handler that picks the share target from WebShareView.isChinese: WeChat with
 * "TYPE_FRIENDS" when true, otherwise Facebook with "TYPE_TALK". Both branches call
 * NewsUtils.shareToApp rather than shareWithImage, so no image is passed, only title, content and
 * share URL.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/**
 * 网页分享视图--分享到微信朋友圈或者Facebook
 * 根据设备语言选取合适的分享app
 */
class WebFriendsToggleListener implements View.OnClickListener {
  private final WebShareView webShareView;

  public WebFriendsToggleListener(WebShareView webShareView) {
    this.webShareView = webShareView;
  }

  @Override
  public void onClick(View view) {
    // The flag is read on every click, so a change made after construction is honoured.
    if (webShareView.isChinese) {
      // 中文分享方式--微信朋友圈分享
      NewsUtils.shareToApp(webShareView.context, webShareView.title, webShareView.content,
              AppConfig.WECHAT_PACKAGE, "TYPE_FRIENDS", webShareView.shareUrl);
    } else {
      // 其他语言分享方式--Facebook分享
      NewsUtils.shareToApp(webShareView.context, webShareView.title, webShareView.content,
              AppConfig.FACEBOOK_PACKAGE, "TYPE_TALK", webShareView.shareUrl);
    }
  }
}
