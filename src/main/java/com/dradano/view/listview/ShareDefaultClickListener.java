/*
 * On click, shares the ADShareView URL and content through NewsUtils without naming a target app.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.utils.NewsUtils;

/**
 * Click listener that shares with an empty target package
 */
class ShareDefaultClickListener implements View.OnClickListener {
    final ADShareView shareView;

    ShareDefaultClickListener(ADShareView aDShareView) {
        this.shareView = aDShareView;
    }

    @Override
    public void onClick(View v) {
        // Empty strings are passed in place of a package, share type and trailing text, and null
        // in place of an image.
        NewsUtils.shareWithImage(shareView.context, shareView.shareUrl,
                shareView.content, "", "", null, "");
    }
}
