/*
 * Back-tap handler for ActionBar: when the tapped view belongs to an Activity, it hands the view
 * to the bar's OnActionListener, if one is set.
 */
package com.dradano.view.actionbar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ActionBar bar;

	BackClickListener(ActionBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		if (context instanceof Activity) {
			// the listener only gets notified; nothing else happens here
			if (bar.actionListener == null ||
					!bar.actionListener.onActionClick(v)) {
			}
		}
	}
}
