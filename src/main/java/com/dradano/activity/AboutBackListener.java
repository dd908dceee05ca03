/*
 * Handles the action-bar back action on the About screen by delegating to the activity's
 * onBackPressed and returning false.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.view.actionbar.ActionBar;

class AboutBackListener implements ActionBar.OnActionListener {

	final AboutActivity activity;

	AboutBackListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onActionClick(View view) {
		activity.onBackPressed();
		return false;
	}
}
