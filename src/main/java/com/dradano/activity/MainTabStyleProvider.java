/*
 * Tab colorizer for the sliding tab strip that gives every tab the same two colours, whatever its
 * position.
 */
package com.dradano.activity;

import com.dradano.view.slidingtab.SlidingTabLayout;

class MainTabStyleProvider implements SlidingTabLayout.TabColorizer {
	
	MainFragmentActivity activity;

	MainTabStyleProvider(MainFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getIndicatorColor(int position) {
		// white
		return -1;
	}

	@Override
	public int getDividerColor(int position) {
		// transparent
		return 0;
	}

}
