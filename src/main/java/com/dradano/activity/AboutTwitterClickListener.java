package com.dradano.activity;

import android.view.View;

/**
 * The Twitter row: opens the Twitter page through the activity's openUrl.
 */
class AboutTwitterClickListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutTwitterClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String url = "https://twitter.com/newsportalexample";
		activity.openUrl(url);
	}
}
