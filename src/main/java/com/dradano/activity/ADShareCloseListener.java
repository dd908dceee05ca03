/*
 * Closes the share screen on click by finishing ADShareActivity and playing the reverse of the
 * animations used to open it.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.R;

class ADShareCloseListener implements View.OnClickListener {

    final ADShareActivity activity;

    ADShareCloseListener(ADShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Called right after finish so the shrink-fade-in and bottom-out pair applies to this
        // exit.
        activity.overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.bottom_out);
    }
}
