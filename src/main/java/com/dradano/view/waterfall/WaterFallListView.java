package com.dradano.view.waterfall;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.dradano.view.pla.lib.PLA_AbsListView;

/**
 * Multi-column list: the adapter's items are laid out side by side in rows of columnCount cells,
 * while header and footer views span the whole width. The column count comes from the layout
 * attribute columnCount (default 2); lists whose adapter already builds whole rows set it to 1.
 * Item clicks reach the OnItemClickListener with the item's list position (headers counted).
 */
public class WaterFallListView extends PLA_AbsListView {

	private static final int DEFAULT_COLUMN_COUNT = 2;

	private int columnCount;
	private ListAdapter itemAdapter;

	public WaterFallListView(Context context) {
		super(context);
		columnCount = DEFAULT_COLUMN_COUNT;
	}

	public WaterFallListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		columnCount = readColumnCount(attrs);
	}

	public WaterFallListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		columnCount = readColumnCount(attrs);
	}

	private static int readColumnCount(AttributeSet attrs) {
		int count = attrs == null ? DEFAULT_COLUMN_COUNT
				: attrs.getAttributeIntValue(null, "columnCount", DEFAULT_COLUMN_COUNT);
		return Math.max(1, count);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		itemAdapter = adapter;
		super.setAdapter(adapter == null || columnCount == 1 ? adapter : new RowAdapter(adapter));
	}

	@Override
	protected int toItemPosition(int rowPosition) {
		if (itemAdapter == null || columnCount == 1) return rowPosition;
		int headers = getHeaderViewsCount();
		int rows = rowCount(itemAdapter.getCount());
		// Headers keep their position; footers come after the last item.
		if (rowPosition < headers + rows) return rowPosition;
		return rowPosition - rows + itemAdapter.getCount();
	}

	private int rowCount(int items) {
		return (items + columnCount - 1) / columnCount;
	}

	/**
	 * Header and footer views span every column; rows of items do not.
	 */
	public boolean isFullSpan(View child) {
		if (columnCount > 1) return !(child instanceof ColumnRow);
		int position = getPositionForView(child);
		return position < getHeaderViewsCount()
				|| (itemAdapter != null && position >= getHeaderViewsCount() + itemAdapter.getCount());
	}

	public int getContentMaxBottom() {
		int bottom = getListPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			bottom = Math.max(bottom, getChildAt(i).getBottom());
		}
		return bottom;
	}

	public int getContentMinTop() {
		int count = getChildCount();
		if (count == 0) return getListPaddingTop();
		int top = Integer.MAX_VALUE;
		for (int i = 0; i < count; i++) {
			top = Math.min(top, getChildAt(i).getTop());
		}
		return top;
	}

	/**
	 * One row of cells; each cell holds one item view.
	 */
	private static class ColumnRow extends LinearLayout {
		final FrameLayout[] cells;
		final int[] cellTypes;

		ColumnRow(Context context, int columns) {
			super(context);
			setOrientation(HORIZONTAL);
			cells = new FrameLayout[columns];
			cellTypes = new int[columns];
			for (int c = 0; c < columns; c++) {
				cells[c] = new FrameLayout(context);
				addView(cells[c], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
			}
		}
	}

	/**
	 * Packs the items of the given adapter into rows of columnCount cells.
	 */
	private class RowAdapter extends BaseAdapter {
		final ListAdapter items;

		RowAdapter(ListAdapter items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return rowCount(items.getCount());
		}

		@Override
		public Object getItem(int row) {
			return items.getItem(row * columnCount);
		}

		@Override
		public long getItemId(int row) {
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int row) {
			// Clicks are taken by the cells, each for its own item.
			return false;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			items.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			items.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent) {
			ColumnRow rowView = convertView instanceof ColumnRow ? (ColumnRow) convertView
					: new ColumnRow(parent.getContext(), columnCount);
			for (int c = 0; c < columnCount; c++) {
				final int position = row * columnCount + c;
				FrameLayout cell = rowView.cells[c];
				if (position >= items.getCount()) {
					cell.setVisibility(View.INVISIBLE);
					cell.setOnClickListener(null);
					continue;
				}
				int type = items.getItemViewType(position);
				View old = cell.getChildCount() > 0 && rowView.cellTypes[c] == type ? cell.getChildAt(0) : null;
				final View itemView = items.getView(position, old, cell);
				if (itemView != old) {
					cell.removeAllViews();
					cell.addView(itemView);
				}
				rowView.cellTypes[c] = type;
				cell.setVisibility(View.VISIBLE);
				if (items.isEnabled(position)) {
					cell.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							performItemClickAt(itemView, getHeaderViewsCount() + position, items.getItemId(position));
						}
					});
				} else {
					cell.setOnClickListener(null);
					cell.setClickable(false);
				}
			}
			return rowView;
		}
	}
}
