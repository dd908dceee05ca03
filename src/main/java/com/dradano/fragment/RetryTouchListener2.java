/*
 * Retries the fragment's first-page load when a touch on the retry view ends: it shows a progress
 * dialog, marks the fragment as loading and requests offset "0".
 */
package com.dradano.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.dradano.R;
import com.dradano.utils.NewsUtils;

class RetryTouchListener2 implements View.OnTouchListener {
	final WaterFallFragment fragment;
	
	RetryTouchListener2(WaterFallFragment waterFallFragment) {
		this.fragment=waterFallFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			fragment.progressDialog = NewsUtils.showProgressDialog(
					fragment.getActivity(),
					R.string.detail_fetch_news, null, null);
			fragment.isLoading = true;
			
			fragment.loadNews(fragment.newsTypeId, fragment.pageSizeText, "0", true);
			
			break;
		}
		// Returning true consumes every event, including ACTION_DOWN, so the view keeps receiving
		// the gesture through to ACTION_UP.
		return true;
	}
}
