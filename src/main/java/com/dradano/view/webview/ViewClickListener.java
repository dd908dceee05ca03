package com.dradano.view.webview;

import android.view.View;

/**
 * Click listener that hands each click to onViewClick.
 */
public abstract class ViewClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		onViewClick(view);
	}

	public abstract void onViewClick(View view);
}
