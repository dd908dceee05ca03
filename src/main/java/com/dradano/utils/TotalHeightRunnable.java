/*
 * Copies the view's height into APDApplication.totalHeight and logs it; getHeight reads 0 until
 * the view has been laid out.
 */
package com.dradano.utils;

import android.view.View;

import com.dradano.Logger;
import com.dradano.activity.APDApplication;

final class TotalHeightRunnable implements Runnable {

	final View view;

	TotalHeightRunnable(View view) {
		this.view = view;
	}

	@Override
	public void run() {
		APDApplication.totalHeight = view.getHeight();
		Logger.logDebug("totalHeight : " + view.getHeight());
	}

}
