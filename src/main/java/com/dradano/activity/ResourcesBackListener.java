/*
 * Makes an action bar button in ADResourcesActivity act like the back key by calling
 * onBackPressed, returning false from onActionClick.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.view.actionbar.ActionBar;

class ResourcesBackListener implements ActionBar.OnActionListener {
	final ADResourcesActivity activity;

	ResourcesBackListener(ADResourcesActivity resourcesActivity) {
		this.activity = resourcesActivity;
	}

	@Override
	public boolean onActionClick(View v) {
		activity.onBackPressed();
		return false;
	}
}
