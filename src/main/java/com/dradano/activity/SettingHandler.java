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

		// Every message clears the cleaning flag. 1001 and 1002 also reload the items, so the list
		// reflects the cleared flag.
		PreferenceStore.setCleaningCache(false);

		switch (msg.what) {
			case 1001:
			case 1002:
				activity.loadItems();
				activity.adapter.notifyDataSetChanged();
				break;
		}
	}
}
