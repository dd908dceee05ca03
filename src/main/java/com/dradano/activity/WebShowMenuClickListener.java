/*
 * Shows the share menu of WebActivity by calling setShareVisible(true, false) on each tap.
 */
package com.dradano.activity;

import android.view.View;

class WebShowMenuClickListener implements View.OnClickListener{

	final WebActivity activity;
	
	WebShowMenuClickListener(WebActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setShareVisible(true, false);
	}

}
