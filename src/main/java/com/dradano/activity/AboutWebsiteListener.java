/*
 * Opens the project website through the About activity's openUrl when clicked.
 */
package com.dradano.activity;

import android.view.View;

class AboutWebsiteListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutWebsiteListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String url = "http://www.newsportal.example";
		activity.openUrl(url);
	}
}
