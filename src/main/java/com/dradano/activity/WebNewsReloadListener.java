/*
 * Reloads the current page in WebNewsActivity's web view when its view is clicked.
 */
package com.dradano.activity;

import android.view.View;

class WebNewsReloadListener implements View.OnClickListener {

    final WebNewsActivity activity;

    WebNewsReloadListener(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mWebView.reload();
    }
}
