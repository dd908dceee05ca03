/*
 * Click handler passing a ShareView's title and share URL to NewsUtils.shareWithImage with the
 * Twitter package, a null image and empty type and final strings.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

class TwitterShareListener implements View.OnClickListener {
  private final ShareView shareView;

  TwitterShareListener(ShareView shareView) {
    this.shareView = shareView;
  }

  public void onClick(View v) {
    NewsUtils.shareWithImage(shareView.mContext, shareView.mTitle, shareView.mShareUrl, AppConfig.TWITTER_PACKAGE, "",
            null, "");
  }
}
