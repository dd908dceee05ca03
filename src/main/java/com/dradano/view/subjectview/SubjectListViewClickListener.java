/*
 * Click listener created by setPullLoadEnable with the owning list; its click handler has an empty
 * body.
 */
package com.dradano.view.subjectview;

import android.view.View;

class SubjectListViewClickListener implements View.OnClickListener {


	final SubjectListView listView;
	
	SubjectListViewClickListener(SubjectListView paramListViewFooterClickListener) {
		this.listView = paramListViewFooterClickListener;
	}

	@Override
	public void onClick(View paramView) {
	}
}
