package com.dradano.view.parallax;

import android.widget.ImageView;

/**
 * A list whose header images move with its scrolling, each at its own rate.
 */
public interface ParallaxHeaderProvider {

	void parallaxViewBy(ImageView view, float ratio);
}
