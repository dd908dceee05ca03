/*
 * Shows a list whose rows are grouped into sections by the adapter's header ids, with the current
 * section's header pinned on top. The ListView and a header container are stacked in this
 * FrameLayout, with the container drawn over the list. SectionAdapter wraps the given adapter so
 * that each section's first row carries its header inline. On every scroll, updateStickyHeader
 * rebuilds the pinned header when the first visible row's section changes. It also shifts the
 * container up while the next section's row is closer to the top than the header's height.
 */
package com.dradano.view.stickylist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * List with section headers: each section's first row carries the adapter's header view above it,
 * and the header of the section at the top stays pinned over the list, pushed up by the next
 * section's header as it arrives. Positions given to the listeners are the adapter's positions.
 */
public class StickyListHeadersListView extends FrameLayout {

	public interface OnStickyHeaderChangedListener {
		/**
		 * Called when another section's header becomes the pinned one.
		 */
		void onStickyHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId);
	}

	public interface OnStickyHeaderOffsetChangedListener {
		/**
		 * Called when the pinned header is pushed up (offset below zero) or back.
		 */
		void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset);
	}

	private final ListView list;
	private final FrameLayout stickyContainer;
	private StickyHeaderAdapter adapter;
	private AbsListView.OnScrollListener scrollListener;
	private OnStickyHeaderChangedListener headerChangedListener;
	private OnStickyHeaderOffsetChangedListener headerOffsetListener;
	/**
	 * Long.MIN_VALUE means no header is pinned, which forces the next update to rebuild it.
	 */
	private long stickyHeaderId = Long.MIN_VALUE;
	/**
	 * Last offset reported to headerOffsetListener; starting at 0 means no call is made until the
	 * header first moves.
	 */
	private int stickyOffset;

	public StickyListHeadersListView(Context context) {
		this(context, null);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		list = new ListView(context);
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		stickyContainer = new FrameLayout(context);
		addView(stickyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The list's own scroll listener is kept by this view, so an outside listener goes through
		// setOnScrollListener and hears each event after the pinned header is updated.
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				updateStickyHeader();
				if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	public void setAdapter(StickyHeaderAdapter adapter) {
		this.adapter = adapter;
		// Resetting the id makes the next scroll rebuild the header from the new adapter instead
		// of keeping the old one.
		stickyHeaderId = Long.MIN_VALUE;
		list.setAdapter(adapter == null ? null : new SectionAdapter(adapter));
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		list.setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	public void setOnStickyHeaderChangedListener(OnStickyHeaderChangedListener listener) {
		headerChangedListener = listener;
	}

	public void setOnStickyHeaderOffsetChangedListener(OnStickyHeaderOffsetChangedListener listener) {
		headerOffsetListener = listener;
	}

	public void addFooterView(View view) {
		list.addFooterView(view);
	}

	public void removeFooterView(View view) {
		list.removeFooterView(view);
	}

	public int getFooterViewsCount() {
		return list.getFooterViewsCount();
	}

	private boolean isSectionStart(int position) {
		// Compares ids with the previous row, so for ids [1,1,2] only positions 0 and 2 start
		// sections.
		return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
	}

	private void updateStickyHeader() {
		int first = list.getFirstVisiblePosition();
		// Clears the pinned header when there is no adapter, no rows, or the first visible
		// position is a footer.
		if (adapter == null || adapter.getCount() == 0 || first >= adapter.getCount()) {
			stickyContainer.removeAllViews();
			stickyHeaderId = Long.MIN_VALUE;
			return;
		}
		long headerId = adapter.getHeaderId(first);
		View header;
		// The child-count check also forces a rebuild after a clear, even if the ids match.
		if (headerId != stickyHeaderId || stickyContainer.getChildCount() == 0) {
			int sectionStart = first;
			while (sectionStart > 0 && adapter.getHeaderId(sectionStart - 1) == headerId) sectionStart--;
			stickyContainer.removeAllViews();
			header = adapter.getHeaderView(sectionStart, null, stickyContainer);
			stickyContainer.addView(header);
			stickyHeaderId = headerId;
			// Passes the first visible position, not the section's first row.
			if (headerChangedListener != null) headerChangedListener.onStickyHeaderClick(this, header, first, headerId);
		}
		header = stickyContainer.getChildAt(0);
		// The next section's row pushes the pinned header up as it reaches it.
		int offset = 0;
		// Child 1 is row first + 1, so its top, including its inline header, is where the next
		// section begins.
		if (first + 1 < adapter.getCount() && isSectionStart(first + 1) && list.getChildCount() > 1) {
			int nextTop = list.getChildAt(1).getTop();
			// With a header 40 high, nextTop 25 gives -15 (pushed up 15), while nextTop 60 gives 0
			// because of the min.
			offset = Math.min(0, nextTop - header.getHeight());
		}
		stickyContainer.setTranslationY(offset);
		if (offset != stickyOffset) {
			stickyOffset = offset;
			if (headerOffsetListener != null) headerOffsetListener.onStickyHeaderOffsetChanged(this, header, offset);
		}
	}

	/**
	 * Shows each row of the adapter, with its section's header view above the first row of a
	 * section.
	 */
	private class SectionAdapter extends BaseAdapter {
		final StickyHeaderAdapter rows;

		SectionAdapter(StickyHeaderAdapter rows) {
			this.rows = rows;
		}

		@Override
		public int getCount() {
			return rows.getCount();
		}

		@Override
		public Object getItem(int position) {
			return rows.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return rows.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return rows.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return rows.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return rows.getItemViewType(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return rows.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return rows.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers go straight to the wrapped adapter, so its changes refresh the list
			// without this wrapper forwarding them.
			rows.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			rows.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout section;
			View oldRow = null;
			// Recycled views come only from the same item view type, since the type count and
			// types are those of the wrapped adapter, so the old row can be offered back to it.
			if (convertView instanceof SectionRow) {
				section = (LinearLayout) convertView;
				oldRow = section.getChildAt(1);
			} else {
				section = new SectionRow(parent.getContext());
			}
			FrameLayout headerSlot = (FrameLayout) section.getChildAt(0);
			// The slot is emptied and a fresh header is built each time, because the recycled row
			// may have belonged to another section.
			headerSlot.removeAllViews();
			if (isSectionStart(position)) {
				headerSlot.addView(rows.getHeaderView(position, null, headerSlot));
				headerSlot.setVisibility(View.VISIBLE);
			} else {
				headerSlot.setVisibility(View.GONE);
			}
			View row = rows.getView(position, oldRow, section);
			// The row view is only swapped when the adapter returned a new view, keeping the
			// header slot at index 0 and the row at index 1.
			if (row != oldRow) {
				if (oldRow != null) section.removeView(oldRow);
				section.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			return section;
		}
	}

	/**
	 * A row and the header slot above it.
	 */
	private static class SectionRow extends LinearLayout {
		SectionRow(Context context) {
			super(context);
			setOrientation(VERTICAL);
			// The header slot is always child 0; getView adds the row after it.
			addView(new FrameLayout(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
}
