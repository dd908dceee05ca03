package com.dradano.view.anim;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.dradano.view.anim.animation.Animator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.WeakHashMap;

/**
 * Adapter decorator that shows the rows of the adapter it wraps and animates each row the first
 * time it appears. When it wraps another animation adapter, both adapters' animators play
 * together, started by the outer one. With singleAnimator set, a row's animation is finished as
 * soon as the next row starts, so only one runs at a time.
 */
public abstract class BaseAnimationAdapter extends AnimationWrapper {

	private final boolean singleAnimator;
	private boolean hasParentAnimationAdapter;
	private AbsListView listView;
	private int lastAnimatedPosition = -1;
	private AnimationItem lastItem;
	private final WeakHashMap<View, AnimationItem> running = new WeakHashMap<View, AnimationItem>();

	public BaseAnimationAdapter(BaseAdapter base, boolean singleAnimator) {
		super(base);
		this.singleAnimator = singleAnimator;
		if (base instanceof BaseAnimationAdapter) {
			((BaseAnimationAdapter) base).hasParentAnimationAdapter = true;
		}
		base.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onInvalidated() {
				lastAnimatedPosition = -1;
			}
		});
	}

	public void setListView(AbsListView listView) {
		this.listView = listView;
		if (decoratedAdapter instanceof BaseAnimationAdapter) {
			((BaseAnimationAdapter) decoratedAdapter).setListView(listView);
		}
	}

	public abstract Animator[] getAnimators(ViewGroup parent, View view);

	protected abstract long getStartDelay();

	protected abstract long getDuration();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (!hasParentAnimationAdapter && convertView != null) {
			// A recycled row finishes the animation it still runs before it is bound again.
			AnimationItem item = running.remove(convertView);
			if (item != null) item.animator.end();
		}
		View view = decoratedAdapter.getView(position, convertView, parent);
		if (!hasParentAnimationAdapter && position > lastAnimatedPosition) {
			animateView(position, parent, view);
		}
		return view;
	}

	private void animateView(int position, ViewGroup parent, View view) {
		lastAnimatedPosition = position;
		ArrayList<Animator> parts = new ArrayList<Animator>();
		if (decoratedAdapter instanceof BaseAnimationAdapter) {
			parts.addAll(Arrays.asList(((BaseAnimationAdapter) decoratedAdapter).getAnimators(parent, view)));
		}
		parts.addAll(Arrays.asList(getAnimators(parent, view)));
		Animator animator = Animator.together(parts);
		animator.setStartDelay(getStartDelay());
		animator.setDuration(getDuration());
		if (singleAnimator && lastItem != null) lastItem.animator.end();
		lastItem = new AnimationItem(this, position, animator);
		running.put(view, lastItem);
		animator.start();
	}
}
