/*
 * Column tracker for the whole list: its bounds come from the list's content extents instead of a
 * scan of one column's children.
 */
package com.dradano.view.waterfall;

class ListColumnTracker extends ColumnTracker {
	final WaterFallListView listView2;

	public ListColumnTracker(
			WaterFallListView ListView) {
		super(ListView, Integer.MAX_VALUE);
		listView2 = ListView;
	}

	@Override
	public int getMaxBottom() {
		return listView2.getContentMaxBottom();
	}

	@Override
	public int getMinTop() {
		return listView2.getContentMinTop();
	}
}
