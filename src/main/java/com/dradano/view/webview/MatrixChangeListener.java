package com.dradano.view.webview;

import android.graphics.Matrix;

/**
 * Hears every change of a MatrixImageView's zoom or position.
 */
public interface MatrixChangeListener {
	void onMatrixChanged(Matrix matrix);
}
