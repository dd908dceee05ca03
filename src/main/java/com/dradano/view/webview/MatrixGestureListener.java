package com.dradano.view.webview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Double tap zooms in at the tap (or back to fit); a single tap goes to the view's tap listener.
 */
class MatrixGestureListener extends GestureDetector.SimpleOnGestureListener {
	final MatrixImageView view;
	final MatrixTouchListener touchListener;

	MatrixGestureListener(MatrixImageView view, MatrixTouchListener touchListener) {
		this.view = view;
		this.touchListener = touchListener;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		touchListener.toggleZoom(e.getX(), e.getY());
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (view.clickListener != null) view.clickListener.onImageTap(view);
		return true;
	}
}
