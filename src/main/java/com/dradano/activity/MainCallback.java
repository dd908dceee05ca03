/*
 * Language-assign callback. Any result cancels pending message 222 and marks the upload as
 * successful.
 */
package com.dradano.activity;

import com.dradano.action.LanguageAssignAction;
import com.dradano.utils.PreferenceStore;

class MainCallback extends LanguageAssignAction {
	
	MainFragmentActivity activity;

	MainCallback(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String resultCode) {
		
		activity.handler.removeMessages(222);
		
		PreferenceStore.setUploadSuccess(true);
		
		// Only result code "0" posts SelectCurrentLanguageTask, and resultCode must be non-null
		// here.
		if (resultCode.equals("0"))
			activity.handler.post(new SelectCurrentLanguageTask(this));
	}
}
