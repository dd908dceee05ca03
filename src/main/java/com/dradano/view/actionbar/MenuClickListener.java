/*
 * Click handler set on the bar's menu view; taps on it run no action.
 */
package com.dradano.view.actionbar;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
	final ActionBar bar;
	
	MenuClickListener(ActionBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		
	}
}
