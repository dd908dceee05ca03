/*
 * Click handler that only shows a short toast with the loading_news string, using the fragment's
 * activity as its context.
 */
package com.dradano.fragment;

import android.view.View;
import android.widget.Toast;

import com.dradano.R;

class LoadingToastClickListener implements View.OnClickListener {
	final WebNewsFragment fragment;

	LoadingToastClickListener(WebNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		// 弹出提示,提示文字:正在加载
		Toast toast = Toast.makeText(fragment.mActivity,
				fragment.mActivity.getString(R.string.loading_news),
				Toast.LENGTH_SHORT);
		toast.show();
	}
}
