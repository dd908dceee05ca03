package com.dradano.view.webview;

import android.view.View;

/**
 * Hears single taps on a MatrixImageView.
 */
public interface ImageTapListener {
	void onImageTap(View view);
}
