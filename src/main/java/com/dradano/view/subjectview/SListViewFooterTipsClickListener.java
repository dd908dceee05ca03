/*
 * Click listener that keeps the footer tips view it was created for; its click handler has an
 * empty body.
 */
package com.dradano.view.subjectview;

import android.view.View;

class SListViewFooterTipsClickListener implements View.OnClickListener {
	
	final SListViewFooterTips tips;

	SListViewFooterTipsClickListener(SListViewFooterTips paramListViewFooterTips) {
		this.tips = paramListViewFooterTips;
	}

	@Override
	public void onClick(View paramView) {
	}
}
