/*
 * Dismisses the share screen on click. It finishes ADShareActivity and plays the same exit
 * animations as the close listener.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.R;

class ADShareDismissListener implements View.OnClickListener {

    final ADShareActivity activity;

    ADShareDismissListener(ADShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Must come right after finish to replace the default exit transition.
        activity.overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.bottom_out);
    }
}
