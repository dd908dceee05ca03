/*
 * Forwards clicks to the ActionBar's action listener, but only for views whose context is an
 * Activity; with no listener set, nothing happens.
 */
package com.dradano.view.actionbar;

import android.app.Activity;
import android.view.View;

class ActivityClickListener implements View.OnClickListener {

	final ActionBar actionBar;

	ActivityClickListener(ActionBar actionBar) {
		this.actionBar = actionBar;
	}
	
	@Override
	public void onClick(View v) {

		if ( !(v.getContext() instanceof Activity) )
			return;
		
		if ( this.actionBar.actionListener != null ) {
			if ( this.actionBar.actionListener.onActionClick(v) )
				return;
		}
	}
}
