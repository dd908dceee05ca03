package com.dradano.view.circularprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate ProgressBar drawn as a turning blue ring (CircularProgressDrawable); the
 * ProgressBar starts it while the bar is shown and stops it when hidden.
 */
public class CircularProgressBar extends ProgressBar {

	static final int BLUE = 0xff0077f6;
	static final int GREY = 0xff9e9e9e;

	public CircularProgressBar(Context context) {
		super(context);
		init(BLUE);
	}

	public CircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(BLUE);
	}

	public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(BLUE);
	}

	final void init(int color) {
		float stroke = 3 * getResources().getDisplayMetrics().density;
		setIndeterminateDrawable(new CircularProgressDrawable(color, stroke));
		setIndeterminate(true);
	}
}
