/*
 * A background thread that fetches IP-based settings into the static APDApplication.appSetting,
 * then starts the application's load timer.
 */
package com.dradano.activity;

import com.dradano.utils.NewsUtils;

class AppInitThread extends Thread {

	final APDApplication application;

	AppInitThread(APDApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		APDApplication.appSetting = NewsUtils.fetchIpInfo();
		// The timer is started only after fetchIpInfo has returned and appSetting has been
		// assigned.
		application.startLoadTimer();
	}
}
