/*
 * Closes PreviousNewsListActivity from an action bar button with a shrink-fade-in and
 * slide-out-bottom transition, returning false from onActionClick.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.R;
import com.dradano.view.actionbar.ActionBar;

class PreviousNewsCloseListener implements ActionBar.OnActionListener {
	final PreviousNewsListActivity activity;

	PreviousNewsCloseListener(PreviousNewsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onActionClick(View v) {
		activity.finish();
		// The transition is set right after finish so that it applies to this exit.
		activity.overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_bottom);
		return false;
	}
}
