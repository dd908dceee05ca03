package com.dradano.activity;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;

class MainNotificationClickHandler extends UmengNotificationClickHandler {

	final MainFragmentActivity activity;
	
	MainNotificationClickHandler(MainFragmentActivity activity) {
		this.activity = activity; 
	}

	@Override
	public void openActivity(Context context, com.umeng.message.a.a msg) {
		launchApp(context, msg);
		super.openActivity(context, msg);
	}

}
