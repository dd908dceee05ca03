package com.dradano.activity;

import android.os.Handler;
import android.os.Message;

import com.dradano.utils.PreferenceStore;

class SettingHandler extends Handler {
	final SettingActivity activity;

	SettingHandler(SettingActivity settingActivity) {
		super();
		this.activity = settingActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Every message clears the cleaning flag. Only 1001 also reloads the items, so 1002 leaves
		// the list as drawn.
		PreferenceStore.setCleaningCache(false);

		switch (msg.what) {
			case 1001:
				activity.loadItems();
				activity.adapter.notifyDataSetChanged();
				break;
		}
	}
}
