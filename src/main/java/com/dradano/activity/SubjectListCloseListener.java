/*
 * Closes SubjectListActivity on click and plays the shrink_fade_in_center and slide_out_right
 * animations, the same pair ADResourcesBackListener uses.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.R;

// Back
/*package*/ class SubjectListCloseListener implements View.OnClickListener {
    final SubjectListActivity activity;

    SubjectListCloseListener(SubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_right);

    }
}
