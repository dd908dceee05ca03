/*
 * On click, shares a WebShareView's URL and content without naming a target app.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.utils.NewsUtils;

/**
 * Click listener that shares with an empty target package
 */
class WebSharePlainClickListener implements View.OnClickListener {
    final WebShareView webShareView;

    WebSharePlainClickListener(WebShareView webShareView) {
        this.webShareView = webShareView;
    }

    @Override
    public void onClick(View v) {
        // Empty strings stand where the package, share type and trailing text go, and null where
        // the image goes.
        NewsUtils.shareWithImage(webShareView.context,
                webShareView.shareUrl, webShareView.content, "", "", null, "");
    }
}
