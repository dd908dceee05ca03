package com.dradano.view.pla.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Base of the multi-column lists. It is a ListView, so headers, footers, recycling and layout come
 * from the platform; item clicks reach an OnItemClickListener that is given this view.
 */
public abstract class PLA_AdapterView<T extends Adapter> extends ListView {

	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}

	private OnItemClickListener itemClickListener;

	public PLA_AdapterView(Context context) {
		super(context);
	}

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PLA_AdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
		super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				itemClickListener.onItemClick(PLA_AdapterView.this, view, toItemPosition(position), id);
			}
		});
	}

	/**
	 * Position the listener is given for a row of the underlying list; rows and items are the
	 * same unless a subclass packs several items in one row.
	 */
	protected int toItemPosition(int rowPosition) {
		return rowPosition;
	}

	/**
	 * Reports a click on one item that a subclass laid out itself.
	 */
	protected boolean performItemClickAt(View view, int position, long id) {
		if (itemClickListener == null) return false;
		playSoundEffect(SoundEffectConstants.CLICK);
		itemClickListener.onItemClick(this, view, position, id);
		return true;
	}
}
