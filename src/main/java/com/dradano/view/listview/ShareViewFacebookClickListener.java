/*
 * On click, shares a ShareView's title and URL to the Facebook app.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/**
 * Click listener that shares to Facebook
 */
class ShareViewFacebookClickListener implements View.OnClickListener {
    final ShareView shareView;

    ShareViewFacebookClickListener(ShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        // No share type, image or extra text is given. Only the package differs from the plain,
        // Twitter and Weibo ShareView listeners.
        NewsUtils.shareWithImage(shareView.mContext,
                shareView.mTitle, shareView.mShareUrl, AppConfig.FACEBOOK_PACKAGE, "", null, "");
    }
}
