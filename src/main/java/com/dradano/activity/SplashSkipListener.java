/*
 * Skips the splash screen. It finishes SplashActivity, clears every pending message on its handler
 * so no queued countdown tick runs afterward, and plays the splash exit animation.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.R;

/*package*/ class SplashSkipListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashSkipListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        if (activity.handler != null) {
            activity.handler.removeCallbacksAndMessages(null);
        }
        activity.overridePendingTransition(R.anim.shrink_fade_in_none, R.anim.splash_out);
    }
}
