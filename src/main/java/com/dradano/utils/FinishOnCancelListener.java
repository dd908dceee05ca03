/*
 * A dialog cancel listener that finishes the held activity, so cancelling the dialog, such as with
 * the back key, also closes its screen.
 */
package com.dradano.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {

	final Activity activity;

	FinishOnCancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.activity.finish();
	}
}
