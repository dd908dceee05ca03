/*
 * Click listener that keeps the WListView passed to its constructor for its click handler.
 */
package com.dradano.view.waterfall;

import android.view.View;

class WListViewClickListener implements View.OnClickListener{
	final WListView listView;
	
	WListViewClickListener(WListView listView) {
		this.listView=listView;
	}
	
	@Override
	public void onClick(View v) {

	}
}
