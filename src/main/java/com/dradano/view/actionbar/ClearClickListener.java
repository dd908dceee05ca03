/*
 * Holds its ActionBar but ignores every click, since onClick has an empty body.
 */
package com.dradano.view.actionbar;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

	final ActionBar actionBar;

	ClearClickListener(ActionBar actionBar) {
		this.actionBar = actionBar;
	}
	
	@Override
	public void onClick(View v) {
	}
}
