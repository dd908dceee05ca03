package com.dradano.view.listview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click listener that opens the url in a browser
 */
class OpenUrlClickListener implements View.OnClickListener {
    final ADShareView shareView;

    OpenUrlClickListener(ADShareView aDShareView) {
        this.shareView = aDShareView;
    }

    @Override
    public void onClick(View v) {
        // The share link is opened. If no app handles it, startActivity throws.
        shareView.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareView.shareUrl)));
    }
}
