/*
 * Handles taps on Umeng notifications that open an activity. It launches the app first and then
 * runs the SDK's default openActivity handling.
 */
package com.dradano.activity;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class CustomNotificationClickHandler extends UmengNotificationClickHandler {
	
	MainFragmentActivity activity;

	CustomNotificationClickHandler(MainFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void openActivity(Context context, UMessage msg) {
		launchApp(context, msg);
		super.openActivity(context, msg);
	}
}
