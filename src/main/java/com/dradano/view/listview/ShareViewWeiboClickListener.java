/*
 * On click, shares a ShareView's title and URL to the Weibo app.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/**
 * Click listener that shares to Weibo
 */
class ShareViewWeiboClickListener implements View.OnClickListener {
    final ShareView shareView;

    ShareViewWeiboClickListener(ShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        // No share type, image or extra text is sent. Only the package separates this call from
        // the plain and Twitter listeners.
        NewsUtils.shareWithImage(shareView.mContext,
                shareView.mTitle, shareView.mShareUrl, AppConfig.WEIBO_PACKAGE, "", null, "");
    }
}
