package com.dradano.view.slidingtab;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * SwipeRefreshLayout whose pull-to-refresh starts only when none of the chosen children (by id)
 * can scroll further up, so a list nested deeper in the layout can still be scrolled back to its
 * top first.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

	private int[] swipeableChildIds = new int[0];

	public MultiSwipeRefreshLayout(Context context) {
		super(context);
	}

	public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSwipeableChildren(int... ids) {
		swipeableChildIds = ids;
	}

	@Override
	public boolean canChildScrollUp() {
		for (int id : swipeableChildIds) {
			View child = findViewById(id);
			// Only children that are shown count.
			if (child != null && child.isShown() && child.canScrollVertically(-1)) return true;
		}
		return swipeableChildIds.length == 0 && super.canChildScrollUp();
	}
}
