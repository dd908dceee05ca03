/*
 * Moves the news web view forward one history entry when its view is clicked.
 */
package com.dradano.activity;

import android.view.View;

class WebNewsForwardListener implements View.OnClickListener {

    final WebNewsActivity activity;

    WebNewsForwardListener(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mWebView.goForward();
    }
}
