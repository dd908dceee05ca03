/*
 * On click, shares the activity's shareUrl as text through NewsUtils.shareText.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.utils.NewsUtils;

class ShareLinkClickListener implements View.OnClickListener {
	final ShareToFriendsActivity activity;

	ShareLinkClickListener(ShareToFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NewsUtils.shareText(activity, activity.shareUrl);
	}
}
