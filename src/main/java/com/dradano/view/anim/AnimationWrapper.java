/*
 * Forwards every BaseAdapter call, including data-set observer registration and change
 * notifications, to one wrapped adapter, so a list sees that adapter's rows unchanged. Subclasses
 * override getView to add behaviour and inherit the rest of the delegation.
 */
package com.dradano.view.anim;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Plain adapter decorator that hands everything to the adapter it wraps; the animation adapters
 * are put on top of it.
 */
public class AnimationWrapper extends BaseAdapter {

	/**
	 * The adapter that gets every call; subclasses read it to reach the wrapped adapter, and it
	 * cannot be replaced after construction.
	 */
	protected final BaseAdapter decoratedAdapter;

	public AnimationWrapper(BaseAdapter base) {
		this.decoratedAdapter = base;
	}

	@Override
	public int getCount() {
		return decoratedAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return decoratedAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return decoratedAdapter.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return decoratedAdapter.getView(position, convertView, parent);
	}

	@Override
	public boolean hasStableIds() {
		return decoratedAdapter.hasStableIds();
	}

	@Override
	public int getViewTypeCount() {
		return decoratedAdapter.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return decoratedAdapter.getItemViewType(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return decoratedAdapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return decoratedAdapter.isEnabled(position);
	}

	@Override
	public boolean isEmpty() {
		return decoratedAdapter.isEmpty();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers are registered on the wrapped adapter, not on this one, so this wrapper's own
		// observer list stays empty; this is why notifyDataSetChanged and notifyDataSetInvalidated
		// must forward too, or they would notify no one.
		decoratedAdapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		decoratedAdapter.unregisterDataSetObserver(observer);
	}

	@Override
	public void notifyDataSetChanged() {
		decoratedAdapter.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		decoratedAdapter.notifyDataSetInvalidated();
	}
}
