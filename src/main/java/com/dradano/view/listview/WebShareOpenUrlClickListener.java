package com.dradano.view.listview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click listener that opens the url in a browser
 */
class WebShareOpenUrlClickListener implements View.OnClickListener {
    final WebShareView webShareView;

    WebShareOpenUrlClickListener(WebShareView webShareView) {
        this.webShareView = webShareView;
    }

    @Override
    public void onClick(View v) {
        // The link is opened; setShareData stores it in content. If no app handles it,
        // startActivity throws.
        webShareView.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webShareView.content)));
    }
}
