/*
 * Runnable run on its own thread that sleeps two seconds and then dismisses the loading dialog it
 * was given; ShareListener starts it after a share is cancelled.
 */
package com.dradano.fragment;

import android.app.Dialog;

class ShareCancelRunnable implements Runnable {
	final ShareListener listener;
	final Dialog loadingDialog;

	ShareCancelRunnable(ShareListener listener, Dialog loadingDialog) {
		this.listener = listener;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void run() {
		// If the sleep is interrupted, only the stack trace is printed and the dialog stays open.
		try {
			Thread.sleep(2000);
			loadingDialog.dismiss();

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
