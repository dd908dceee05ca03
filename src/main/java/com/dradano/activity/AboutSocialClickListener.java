package com.dradano.activity;

import android.view.View;

/**
 * The Facebook row, shown as the Weibo row when the screen uses the Chinese links: opens that
 * page through the activity's openUrl.
 */
class AboutSocialClickListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutSocialClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String url = activity.useChineseLinks ? "http://weibo.com/newsportalexample"
				: "https://www.facebook.com/newsportalexample";
		activity.openUrl(url);
	}
}
