/*
 * Touch handler that, on release (action 1 is ACTION_UP), shows a progress dialog and reloads the
 * channels.
 */
package com.dradano.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dradano.R;
import com.dradano.utils.NewsUtils;

class MainTouchListener implements View.OnTouchListener {
	
	MainFragmentActivity activity;

	MainTouchListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == 1) {
			activity.progressDialog = NewsUtils.showProgressDialog(activity, R.string.get_latest_newsmenu,null, null);
			activity.loadChannels();
		}
		// Returning true consumes every event, including down and move events.
		return true;
	}
}
