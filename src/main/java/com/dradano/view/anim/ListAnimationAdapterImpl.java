/*
 * Concrete ListAnimationAdapter wrapping a BaseAdapter; its setListView override only delegates to
 * the superclass, adding no behavior.
 */
package com.dradano.view.anim;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class ListAnimationAdapterImpl extends ListAnimationAdapter {

	public ListAnimationAdapterImpl(BaseAdapter adapter) {
		super(adapter);
	}
	
	@Override
	public void setListView(AbsListView listView) {
		super.setListView(listView);
	}

}
