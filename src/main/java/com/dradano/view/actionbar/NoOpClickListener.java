/*
 * Placeholder click handler that ActionBar installs on back controls while they are hidden.
 */
package com.dradano.view.actionbar;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final ActionBar bar;

	NoOpClickListener(ActionBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
	}
}
