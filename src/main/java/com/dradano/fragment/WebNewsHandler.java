/*
 * Handler that, on message 222, hides the article's progress bar and loading cover and plays an
 * 800 ms fade-out on the cover; other messages are ignored.
 */
package com.dradano.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 加载状态所涉及的自定义方法
 *
 */
class WebNewsHandler extends Handler {
	final WebNewsFragment fragment;

	WebNewsHandler(WebNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 222:
			// 删除掉阻挡布局及加载动画
			fragment.mProgressBar.setVisibility(View.GONE);
			// A parent still draws a GONE child while an animation is attached to it, so the fade
			// stays visible even though the view is hidden first.
			fragment.mLoadingView.setVisibility(View.GONE);
			AlphaAnimation anim = new AlphaAnimation(1, 0);
			anim.setDuration(800);
			fragment.mLoadingView.startAnimation(anim);
			break;
		}
	}
}
