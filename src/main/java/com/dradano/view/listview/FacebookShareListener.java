/*
 * Click handler passing a ShareView's title and share URL to NewsUtils.shareWithImage, with the
 * Facebook package as target.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

class FacebookShareListener implements View.OnClickListener {
  private final ShareView shareView;

  FacebookShareListener(ShareView shareView) {
    this.shareView = shareView;
  }

  public void onClick(View v) {
    // The ShareView fields are read on each click, not captured when the listener is built.
    NewsUtils.shareWithImage(shareView.mContext, shareView.mTitle, shareView.mShareUrl, AppConfig.FACEBOOK_PACKAGE, "",
            null, "");
  }
}
