/*
 * Moves WebActivity's WebView one page forward in its history on each tap.
 */
package com.dradano.activity;

import android.view.View;

class WebForwardClickListener implements View.OnClickListener {

	final WebActivity activity;

	WebForwardClickListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.webView.goForward();
	}
}
