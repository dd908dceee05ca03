package com.dradano.view.subjectview;

import android.content.Context;

import com.dradano.view.waterfall.WListViewFooterTips;

/**
 * End-of-list tips footer of the subject list: the waterfall list's tips footer under the names
 * SubjectListView calls.
 */
public class SListViewFooterTips extends WListViewFooterTips {

	public SListViewFooterTips(Context context) {
		super(context);
		setOnClickListener(new SListViewFooterTipsClickListener(this));
	}

	public void show() {
		showTips();
	}

	public void hide() {
		hideTips();
	}
}
