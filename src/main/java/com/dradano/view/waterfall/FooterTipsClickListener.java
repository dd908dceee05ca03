/*
 * Click listener that keeps the footer-tips view passed to its constructor for its click handler.
 */
package com.dradano.view.waterfall;

import android.view.View;

class FooterTipsClickListener  implements View.OnClickListener{

	final WListViewFooterTips footerTips;
	
	
	FooterTipsClickListener(WListViewFooterTips footerTips) {
		this.footerTips = footerTips;
	}

	@Override
	public void onClick(View v) {

	}

}
