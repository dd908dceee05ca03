package com.dradano.activity;

import android.view.View;

/*package*/ class CancelClickListener implements View.OnClickListener {
    final TestUpdateActivity activity;

    CancelClickListener(TestUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes the notice; the market is not opened.
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
