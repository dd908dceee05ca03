/*
 * The close button first calls openAppMarket, then finishes TestUpdateActivity with the platform's
 * fade_in and fade_out animations.
 */
package com.dradano.activity;

import android.view.View;

/*package*/ class TestUpdateCloseListener implements View.OnClickListener {
    final TestUpdateActivity activity;

    TestUpdateCloseListener(TestUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAppMarket();
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }
}
