/*
 * Maps the action bar's back action to the activity's onBackPressed, returning false to the action
 * bar.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.view.actionbar.ActionBar;

	class MoreBackListener implements ActionBar.OnActionListener {
		final MoreActivity activity;
		MoreBackListener(MoreActivity activity) {
			this.activity = activity;
		}
		@Override
		public boolean onActionClick(View view) {
			activity.onBackPressed();
			return false;
		}
	}
