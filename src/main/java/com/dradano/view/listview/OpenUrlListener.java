/*
 * Opens the WebShareView's share URL in whichever app handles it, by starting an ACTION_VIEW
 * intent from the view's context when clicked.
 */
package com.dradano.view.listview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 网页分享视图--打开article原链接
 */
class OpenUrlListener implements View.OnClickListener {

    private final WebShareView webShareView;

    public OpenUrlListener(WebShareView webShareView) {
        this.webShareView = webShareView;
    }

    @Override
    public void onClick(View view) {
        // The URL is read and parsed again on every click.
        webShareView.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webShareView.shareUrl)));
    }
}
