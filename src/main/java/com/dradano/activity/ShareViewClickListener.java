/*
 * Opens the share panel of WebNewsActivity by calling setShareView(true, false) on each tap.
 */
package com.dradano.activity;

import android.view.View;

class ShareViewClickListener implements View.OnClickListener {

    final WebNewsActivity activity;

    ShareViewClickListener(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setShareView(true, false);
    }

}
