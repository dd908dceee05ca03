/*
 * Click handler passing a ShareView's title and share URL to NewsUtils.shareWithImage, with empty
 * strings for the package and type arguments and a null image.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.utils.NewsUtils;

class MoreShareListener implements View.OnClickListener {
  private final ShareView shareView;

  MoreShareListener(ShareView shareView) {
    this.shareView = shareView;
  }

  public void onClick(View v) {
    NewsUtils.shareWithImage(shareView.mContext, shareView.mTitle, shareView.mShareUrl, "", "", null, "");
  }
}
