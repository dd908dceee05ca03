/*
 * Opens a special event page once its URL is fetched. A non-empty url starts WebNewsActivity with
 * MARK_URL and SPECIAL_EVENT set, and adds SPECIAL_EVENT_SHARE_URL only when a share URL is
 * present. An empty url opens nothing, and progress is ignored.
 */
package com.dradano.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dradano.action.SpecialEventAction;

class SpecialEventCallback extends SpecialEventAction {
	final Activity activity;
	final ImageLoader loader;

	SpecialEventCallback(ImageLoader loader, String url, Activity activity) {
		super(url);
		this.loader = loader;
		this.activity = activity;
	}

	@Override
	public void onResult(String url, String shareUrl) {
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(activity, WebNewsActivity.class);
			intent.putExtra("MARK_URL", url);
			intent.putExtra("SPECIAL_EVENT", true);
			if (!TextUtils.isEmpty(shareUrl)) {
				intent.putExtra("SPECIAL_EVENT_SHARE_URL", shareUrl);
			}
			activity.startActivity(intent);
		}
	}

	@Override
	public void onProgress(long max, long progress) {

	}
}
