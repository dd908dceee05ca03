/*
 * Back-button handler for ADResourcesActivity. It closes the screen when the web view's URL equals
 * "AD_URL" or the web view has no history; otherwise it stops any load in progress and steps back
 * one page.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.R;

/*package*/ class ADResourcesBackListener implements View.OnClickListener {
    final ADResourcesActivity activity;

    ADResourcesBackListener(ADResourcesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("AD_URL".equals(activity.webView.getUrl())) {
            activity.finish();
        } else if (activity.webView.canGoBack()) {
            activity.webView.stopLoading();
            activity.webView.goBack();
        } else {
            activity.finish();
        }

        // This runs after every branch, including a plain step back in history.
        activity.overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_right);

    }
}
