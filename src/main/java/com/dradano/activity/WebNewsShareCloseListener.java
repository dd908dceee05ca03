/*
 * Closes the share panel in WebNewsActivity on click, but only while isShareView is set. It calls
 * setShareView(false, false).
 */
package com.dradano.activity;

import android.view.View;

class WebNewsShareCloseListener implements View.OnClickListener {

    final WebNewsActivity activity;

    WebNewsShareCloseListener(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isShareView) {
            activity.setShareView(false, false);
        }
    }
}
