/*
 * Navigates the news web view back one history entry on click.
 */
package com.dradano.activity;

import android.view.View;

class WebNewsBackListener implements View.OnClickListener {

    final WebNewsActivity activity;

    WebNewsBackListener(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Halts any page load in progress before moving back in history.
        activity.mWebView.stopLoading();
        activity.mWebView.goBack();
    }
}
