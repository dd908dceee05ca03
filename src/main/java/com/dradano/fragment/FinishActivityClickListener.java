/*
 * Click handler that finishes the fragment's host activity and sets its closing transition.
 */
package com.dradano.fragment;

import android.view.View;

import com.dradano.R;

/**
 * 关闭当前页面,返回当前页面回到上一页面
 *
 */
class FinishActivityClickListener implements View.OnClickListener {
	final WebNewsFragment fragment;

	FinishActivityClickListener(WebNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		// 关闭当前页面,返回当前页面回到上一页面
		fragment.getActivity().finish();
		// This is called right after finish() so that closing the activity plays these two
		// animations instead of the default ones.
		fragment.mActivity.overridePendingTransition(R.anim.shrink_fade_in_center,
				R.anim.slide_out_right);
	}
}
