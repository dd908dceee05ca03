/*
 * Starts a news reload when a touch on the view ends: on ACTION_UP it shows a progress dialog,
 * stores it in the activity and calls requestNews.
 */
package com.dradano.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.dradano.R;
import com.dradano.utils.NewsUtils;

class PreviousNewsRefreshListener implements View.OnTouchListener {
	final PreviousNewsListActivity activity;

	PreviousNewsRefreshListener(PreviousNewsListActivity previousNewsListActivity) {
		this.activity = previousNewsListActivity;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP reloads, but every event is consumed, so the view's own click handling
		// does not run.
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				activity.progressDialog = NewsUtils.showProgressDialog(activity, R.string.get_latest_newsmenu, null, null);

				activity.requestNews();

				break;
		}
		//Return true
		return true;
	}
}
