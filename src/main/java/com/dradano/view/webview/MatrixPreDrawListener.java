package com.dradano.view.webview;

import android.view.ViewTreeObserver;

/**
 * Reads the image matrix once the view has its size, then removes itself.
 */
class MatrixPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final MatrixImageView view;

	MatrixPreDrawListener(MatrixImageView view) {
		this.view = view;
	}

	@Override
	public boolean onPreDraw() {
		view.updateMatrixValues();
		view.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}
