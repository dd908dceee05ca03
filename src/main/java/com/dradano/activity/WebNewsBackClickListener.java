/*
 * Handles the action-bar back action in WebNewsActivity by calling its onBackPressed and returning
 * false.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.view.actionbar.ActionBar;

class WebNewsBackClickListener implements ActionBar.OnActionListener {

    final WebNewsActivity activity;

    WebNewsBackClickListener(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onActionClick(View view) {
        activity.onBackPressed();
        return false;
    }
}
