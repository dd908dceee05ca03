/*
 * WebView that keeps its ancestors from taking its touches and reports scroll changes to one
 * listener. startIntercept turns on a mode in which move events are consumed until the gesture
 * ends.
 */
package com.dradano.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ScrollWebView extends WebView {

	public ScrollWebView(Context context) {
		super(context);
	}

	public ScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	boolean intercepting = false;
	public void startIntercept() {
		intercepting = true;
	}

	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	public OnScrollChangedListener scrollListener;

	public void setScrollListener(OnScrollChangedListener webViewScrollListener) {
		this.scrollListener = webViewScrollListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event asks the parent chain not to intercept, so the page handles its own
		// scrolling.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Expects a listener to be set before any scroll.
		scrollListener.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = super.onTouchEvent(event);
		if (intercepting) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// An up or cancel event ends the mode and lets ancestors intercept again.
				requestDisallowInterceptTouchEvent(false);
				intercepting = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Move events are reported as handled even when the WebView did not handle them.
				requestDisallowInterceptTouchEvent(true);
				return true;
			}
		}
		return ret;
	}

}
