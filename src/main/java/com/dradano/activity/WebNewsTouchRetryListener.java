/*
 * Retries loading the news page when the retry area is touched. On finger-up it checks the
 * network: with no connection it shows the retry tip, and otherwise it hides the tip and reloads
 * the web view.
 */
package com.dradano.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dradano.utils.NewsUtils;

class WebNewsTouchRetryListener implements View.OnTouchListener {

    final WebNewsActivity activity;

    WebNewsTouchRetryListener(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!NewsUtils.isNetworkAvailable()) {
                activity.retryTipView.setVisibility(View.VISIBLE);
            } else {
                activity.retryTipView.setVisibility(View.GONE);
                activity.mWebView.reload();
            }
        }
        // Returning true for every event consumes the whole gesture, so the view under it gets no
        // touch events.
        return true;
    }
}
