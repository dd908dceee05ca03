/*
 * Supplies tab styling for the main screen's sliding tabs: every tab, whatever its index, gets -1
 * as its icon resource and zero padding.
 */
package com.dradano.activity;

import com.dradano.view.slidingtab.SlidingTabListener;

class MainSlidingTabListener implements SlidingTabListener {

	final MainFragmentActivity activity;
	
	MainSlidingTabListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getTabIconRes(int index) {
		return -1;
	}

	@Override
	public int getTabPadding(int index) {
		return 0;
	}

}
