/*
 * Reloads the current page in WebActivity's WebView on each tap.
 */
package com.dradano.activity;

import android.view.View;

class WebReloadClickListener implements View.OnClickListener {

	final WebActivity activity;

	WebReloadClickListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.webView.reload();
	}
}
