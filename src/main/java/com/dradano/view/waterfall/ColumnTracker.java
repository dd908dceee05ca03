/*
 * Tracks one column of a WaterFallListView by its left edge: a child belongs to the column when
 * its left equals columnLeft, and full-span children match every tracker. The tracker shifts those
 * children and reports their highest top and lowest bottom. When the column has no children it
 * returns stored defaults instead. columnLeft and offset are set directly by package code, and
 * resetBounds and clearBounds adjust the defaults.
 */
package com.dradano.view.waterfall;

import android.view.View;

class ColumnTracker {
	final WaterFallListView listView;
	private int columnIndex;
	private int defaultTop;
	private int defaultBottom;

	int offset;

	int columnLeft;

	public ColumnTracker(WaterFallListView mWaterFallListView, int columnIndex) {
		this.listView = mWaterFallListView;
		defaultTop = 0;
		defaultBottom = 0;
		this.columnIndex = columnIndex;
	}

	public int getColumnLeft() {
		return columnLeft;
	}

	public void offsetChildren(int offset) {
		if (offset != 0) {
			int childCount = listView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = listView.getChildAt(i);
				// This membership test is shared with getMaxBottom and getMinTop, so full-span
				// children count for every column.
				if (child.getLeft() == columnLeft || listView.isFullSpan(child)) {
					child.offsetTopAndBottom(offset);
				}
			}
		}
	}

	public int getOffset() {
		return offset;
	}

	public int getColumnIndex() {
		return this.columnIndex;
	}

	public int getMaxBottom() {
		int maxBottom = Integer.MIN_VALUE;
		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			final View child = listView.getChildAt(i);
			if (child.getLeft() == columnLeft || listView.isFullSpan(child)) {
				if (maxBottom < child.getBottom()) {
					maxBottom = child.getBottom();
				}
			}
		}
		if (maxBottom == Integer.MIN_VALUE) {
			maxBottom = defaultBottom;
		}
		return maxBottom;
	}

	public int getMinTop() {
		int minTop = Integer.MAX_VALUE;
		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			final View child = listView.getChildAt(i);
			if (child.getLeft() == columnLeft || listView.isFullSpan(child)) {
				if (minTop > child.getTop()) {
					minTop = child.getTop();
				}
			}
		}
		if (minTop == Integer.MAX_VALUE) {
			minTop = defaultTop;
		}
		return minTop;
	}

	public void resetBounds() {
		defaultTop = 0;
		// defaultTop is cleared first, so an empty column gives defaultBottom 0; otherwise it is
		// the smallest child top, e.g. tops 40 and 120 give 40.
		defaultBottom = getMinTop();
	}

	public void clearBounds() {
		defaultTop = 0;
		defaultBottom = 0;
	}
}
