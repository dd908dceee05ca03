/*
 * On each click, moves the ADResourcesActivity web view one page forward in its history.
 */
package com.dradano.activity;

import android.view.View;

/*package*/ class ADResourcesForwardListener implements View.OnClickListener {
    final ADResourcesActivity activity;

    ADResourcesForwardListener(ADResourcesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.goForward();

    }
}
