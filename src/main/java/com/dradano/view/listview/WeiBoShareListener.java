package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConstants;
import com.dradano.utils.ApdUtils;

/**
 * Sends title and URL to the Weibo package with no image or content.
 */
class WeiBoShareListener implements View.OnClickListener {
  private final ShareView shareView;

  WeiBoShareListener(ShareView shareView) {
    this.shareView = shareView;
  }

  public void onClick(View v) {
    ApdUtils.shareArticleWithImage(shareView.mContext, shareView.mTitle, shareView.mShareUrl, AppConstants.WEIBO_PACKAGE, "",
            null, "");

  }
}
