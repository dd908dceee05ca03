/*
 * On click, shares the activity's title and URL through NewsUtils.shareToApp, aimed at
 * AppConfig.WEIBO_PACKAGE, with an empty string and the title again as the last arguments.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

class ShareDialogClickListener implements View.OnClickListener {
	final ShareToFriendsActivity activity;

	ShareDialogClickListener(ShareToFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NewsUtils.shareToApp(activity, activity.shareTitle, activity.shareUrl, AppConfig.WEIBO_PACKAGE, "", activity.shareTitle);
	}
}
