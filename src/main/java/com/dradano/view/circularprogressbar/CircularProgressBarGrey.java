/*
 * The same indeterminate ring as CircularProgressBar, drawn in grey.
 */
package com.dradano.view.circularprogressbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The circular progress bar in grey, for light image placeholders.
 */
public class CircularProgressBarGrey extends CircularProgressBar {

	public CircularProgressBarGrey(Context context) {
		super(context);
		// The superclass constructor has already installed a blue drawable; init here replaces it
		// with a grey one.
		init(GREY);
	}

	public CircularProgressBarGrey(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(GREY);
	}

	public CircularProgressBarGrey(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(GREY);
	}
}
