/*
 * Click handler passing a ShareView's title and share URL to NewsUtils.shareWithImage with the
 * Weibo package, a null image and empty type and final strings.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

class WeiBoShareListener implements View.OnClickListener {
  private final ShareView shareView;

  WeiBoShareListener(ShareView shareView) {
    this.shareView = shareView;
  }

  public void onClick(View v) {
    NewsUtils.shareWithImage(shareView.mContext, shareView.mTitle, shareView.mShareUrl, AppConfig.WEIBO_PACKAGE, "",
            null, "");

  }
}
