/*
 * On click, shares a ShareView's title and URL to the Twitter app.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/**
 * Click listener that shares to Twitter
 */
class ShareViewTwitterClickListener implements View.OnClickListener {
    final ShareView shareView;

    ShareViewTwitterClickListener(ShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        // No share type, image or extra text is sent. Only the package separates this call from
        // the plain and Weibo listeners.
        NewsUtils.shareWithImage(shareView.mContext,
                shareView.mTitle, shareView.mShareUrl, AppConfig.TWITTER_PACKAGE, "", null, "");
    }
}
