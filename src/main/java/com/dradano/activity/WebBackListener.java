/*
 * Routes the on-screen back button through onBackPressed, so it follows the same path as the
 * system back key.
 */
package com.dradano.activity;

import android.view.View;

/*package*/ class WebBackListener implements View.OnClickListener {
    final WebActivity activity;

    WebBackListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();

    }
}
