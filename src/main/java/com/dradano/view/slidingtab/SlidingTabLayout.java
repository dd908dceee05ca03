/*
 * Builds one TextView tab per pager page inside an inner LinearLayout strip, and rebuilds them
 * whenever the pager's adapter reports a change. An internal page listener attached to the
 * ViewPager moves the strip's indicator and scrolls the row so the current tab stays near the
 * left. It then forwards each event to the optional outside listener. Tabs appear only after
 * setViewPager, which first detaches from the previous pager and adapter.
 */
package com.dradano.view.slidingtab;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs over a ViewPager: one title per page (the adapter's page title), an indicator under
 * the current page that follows the pager's scrolling, and a click on a tab opens its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	/**
	 * Colours of the indicator and of the dividers between tabs, per tab position.
	 */
	public interface TabColorizer {
		int getIndicatorColor(int position);

		int getDividerColor(int position);
	}

	private final TabStrip tabStrip;
	/**
	 * Screen density, used to turn dp sizes (padding, stroke, indicator height, scroll margin)
	 * into pixels.
	 */
	private final float density;
	private ViewPager viewPager;
	/**
	 * The adapter captured when setViewPager runs; an adapter set on the pager later is not
	 * observed.
	 */
	private PagerAdapter pagerAdapter;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private final InternalPageListener internalPageListener = new InternalPageListener();
	/**
	 * Default colours: a white indicator and invisible dividers.
	 */
	private TabColorizer tabColorizer = new TabColorizer() {
		@Override
		public int getIndicatorColor(int position) {
			return Color.WHITE;
		}

		@Override
		public int getDividerColor(int position) {
			return Color.TRANSPARENT;
		}
	};
	private final DataSetObserver pagesObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			populateTabs();
		}
	};

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = getResources().getDisplayMetrics().density;
		setHorizontalScrollBarEnabled(false);
		// fillViewport stretches the strip to the full width when the tabs are narrower than this
		// view.
		setFillViewport(true);
		tabStrip = new TabStrip(context);
		addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setCustomTabColorizer(TabColorizer tabColorizer) {
		this.tabColorizer = tabColorizer;
		tabStrip.invalidate();
	}

	/**
	 * The pager's page changes are passed on to this listener as well.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	/**
	 * Colour of the strip behind the tabs.
	 */
	public void setTabColor(int color) {
		setBackgroundColor(color);
	}

	public void setViewPager(ViewPager viewPager) {
		// The previous adapter and pager are unhooked first, so replacing the pager leaves no
		// listener rebuilding or moving these tabs.
		if (pagerAdapter != null) pagerAdapter.unregisterDataSetObserver(pagesObserver);
		if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(internalPageListener);
		this.viewPager = viewPager;
		pagerAdapter = viewPager == null ? null : viewPager.getAdapter();
		if (viewPager != null) {
			viewPager.addOnPageChangeListener(internalPageListener);
			if (pagerAdapter != null) pagerAdapter.registerDataSetObserver(pagesObserver);
		}
		populateTabs();
	}

	private void populateTabs() {
		tabStrip.removeAllViews();
		// With no adapter the row is left empty. This also covers a null viewPager, since the
		// adapter is then null too.
		if (pagerAdapter == null) return;
		int padH = (int) (16 * density), padV = (int) (10 * density);
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setTextColor(Color.WHITE);
			tab.setPadding(padH, padV, padH, padV);
			CharSequence title = pagerAdapter.getPageTitle(i);
			// A null title gives an empty tab, which keeps the tab count equal to the page count
			// so indices match.
			tab.setText(title == null ? "" : title);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Marks the pager's current page after a rebuild. viewPager is non-null here because
		// pagerAdapter is only set from a non-null pager.
		tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0f);
	}

	private void scrollToTab(int position, float offset) {
		View tab = tabStrip.getChildAt(position);
		if (tab == null) return;
		// Example: at position 2 with its tab at left 300 and width 100, offset 0.5 gives x 350;
		// at density 2 the scroll target is 350 - 96 = 254.
		int x = tab.getLeft() + (int) (offset * tab.getWidth());
		// Keeps the current tab a little way in from the left edge.
		smoothScrollTo(Math.max(0, x - (int) (48 * density)), 0);
	}

	private class InternalPageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			tabStrip.onPageScrolled(position, positionOffset);
			scrollToTab(position, positionOffset);
			if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}

		@Override
		public void onPageSelected(int position) {
			tabStrip.onPageScrolled(position, 0f);
			scrollToTab(position, 0f);
			if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	/**
	 * The tabs in a row; draws the indicator under the current tab (sliding towards the next one
	 * while the pager scrolls) and the dividers between tabs.
	 */
	private class TabStrip extends LinearLayout {
		private final Paint paint = new Paint();
		/**
		 * Index of the tab the indicator starts from, and the fraction (0 to 1) of the way to the
		 * next tab.
		 */
		private int selected;
		private float offset;

		TabStrip(Context context) {
			super(context);
			setWillNotDraw(false);
			setOrientation(HORIZONTAL);
		}

		void onPageScrolled(int position, float offset) {
			selected = position;
			this.offset = offset;
			for (int i = 0; i < getChildCount(); i++) {
				// Unselected tabs are dimmed to 70% opacity.
				getChildAt(i).setAlpha(i == position ? 1f : 0.7f);
			}
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			int count = getChildCount();
			// selected may name no existing tab, so nothing is drawn then rather than reading a
			// missing child.
			if (count == 0 || selected >= count) return;
			int height = getHeight();
			paint.setStrokeWidth(density);
			// A divider goes after every tab but the last, across the middle half of the strip's
			// height.
			for (int i = 0; i < count - 1; i++) {
				paint.setColor(tabColorizer.getDividerColor(i));
				View tab = getChildAt(i);
				canvas.drawLine(tab.getRight(), height / 4f, tab.getRight(), height * 3 / 4f, paint);
			}
			View tab = getChildAt(selected);
			float left = tab.getLeft(), right = tab.getRight();
			if (offset > 0f && selected < count - 1) {
				View next = getChildAt(selected + 1);
				// The indicator edges move linearly toward the next tab: a left edge of 0 with the
				// next at 120 and offset 0.25 gives 30.
				left += offset * (next.getLeft() - left);
				right += offset * (next.getRight() - right);
			}
			paint.setColor(tabColorizer.getIndicatorColor(selected));
			// The indicator is a 3dp bar along the strip's bottom edge.
			canvas.drawRect(left, height - 3 * density, right, height, paint);
		}
	}
}
