package com.dradano.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dradano.R;
import com.dradano.utils.NewsUtils;

/**
 * KuaiXunActivity's retry tip: lifting the finger shows the loading dialog and loads the first
 * page again. Every event is consumed.
 */
class TouchListenerImpl implements View.OnTouchListener {
	final KuaiXunActivity activity;

	TouchListenerImpl(KuaiXunActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.loadingDialog = NewsUtils.showProgressDialog(activity, R.string.detail_fetch_news, null, null);
			activity.loadNews(activity.newsId, activity.pageSize, "0", true);
		}
		return true;
	}
}
