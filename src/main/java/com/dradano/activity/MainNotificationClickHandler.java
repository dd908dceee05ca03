/*
 * Handles an opened push notification by first launching the app for that message, then running
 * the superclass's own openActivity handling.
 */
package com.dradano.activity;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class MainNotificationClickHandler extends UmengNotificationClickHandler {

	final MainFragmentActivity activity;
	
	MainNotificationClickHandler(MainFragmentActivity activity) {
		this.activity = activity; 
	}

	@Override
	public void openActivity(Context context, UMessage msg) {
		launchApp(context, msg);
		super.openActivity(context, msg);
	}

}
