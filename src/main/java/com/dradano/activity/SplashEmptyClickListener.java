/*
 * Click listener for SplashActivity whose onClick does nothing, so taps on its view trigger no
 * action.
 */
package com.dradano.activity;

import android.view.View;

/*package*/ class SplashEmptyClickListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashEmptyClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
