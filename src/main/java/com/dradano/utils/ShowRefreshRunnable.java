/*
 * Turns on the swipe-refresh spinner from code, first moving its end target to half the screen
 * height so it shows mid-screen, then setting the end target back to 150 dp for later pulls.
 */
package com.dradano.utils;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dradano.Logger;
import com.dradano.activity.APDApplication;

final class ShowRefreshRunnable implements Runnable {

	final SwipeRefreshLayout refreshLayout;

	ShowRefreshRunnable(SwipeRefreshLayout refreshLayout) {
		this.refreshLayout = refreshLayout;
	}

	@Override
	public void run() {
		Logger.logDebug("show progress indicator");
		final int top = APDApplication.screenHeight / 2;
		refreshLayout.setProgressViewEndTarget(false, top);
		refreshLayout.setRefreshing(true);
		// Multiplying by the display density converts 150 dp to pixels.
		refreshLayout.setProgressViewEndTarget(false,
				(int) (150.0F * APDApplication.getInstance().getResources().getDisplayMetrics().density));
	}
}
