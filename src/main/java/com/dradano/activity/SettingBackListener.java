/*
 * Routes an action bar button press in SettingActivity to onBackPressed and returns false.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.view.actionbar.ActionBar;

class SettingBackListener implements ActionBar.OnActionListener {
	final SettingActivity activity;

	SettingBackListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public boolean onActionClick(View v) {
		activity.onBackPressed();
		return false;
	}
}
