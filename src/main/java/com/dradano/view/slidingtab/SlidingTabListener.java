package com.dradano.view.slidingtab;

/**
 * Per-tab icon and padding of a sliding tab row.
 */
public interface SlidingTabListener {
	int getTabIconRes(int index);

	int getTabPadding(int index);
}
