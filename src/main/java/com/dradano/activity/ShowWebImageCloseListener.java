/*
 * Finishes ShowWebImageActivity when its close button is clicked, with no custom transition.
 */
package com.dradano.activity;

import android.view.View;

/*package*/ class ShowWebImageCloseListener implements View.OnClickListener {
    final ShowWebImageActivity activity;

    ShowWebImageCloseListener(ShowWebImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
