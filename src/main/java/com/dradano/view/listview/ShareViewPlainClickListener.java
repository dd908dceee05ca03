/*
 * On click, shares a ShareView's title and URL without naming a target app.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.utils.NewsUtils;

/**
 * Click listener that shares with an empty target package
 */
class ShareViewPlainClickListener implements View.OnClickListener {
    final ShareView shareView;

    ShareViewPlainClickListener(ShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        // An empty package string is passed where the other ShareView listeners name an app. The
        // type and trailing text are also empty, and the image is null.
        NewsUtils.shareWithImage(shareView.mContext,
                shareView.mTitle, shareView.mShareUrl, "", "", null, "");
    }
}
