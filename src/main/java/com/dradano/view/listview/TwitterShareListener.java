package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConstants;
import com.dradano.utils.ApdUtils;

/**
 * Shares title and URL to the Twitter package. It sends no image, empty content and no share type.
 */
class TwitterShareListener implements View.OnClickListener {
  private final ShareView shareView;

  TwitterShareListener(ShareView shareView) {
    this.shareView = shareView;
  }

  public void onClick(View v) {
    ApdUtils.shareArticleWithImage(shareView.mContext, shareView.mTitle, shareView.mShareUrl, AppConstants.TWITTER_PACKAGE, "",
            null, "");
  }
}
