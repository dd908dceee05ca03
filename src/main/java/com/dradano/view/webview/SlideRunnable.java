package com.dradano.view.webview;

/**
 * One frame of the switch's slide: moves the thumb and, while the slide goes on, runs again a
 * frame (16 ms) later.
 */
class SlideRunnable implements Runnable {
	final CheckSwitchButton button;

	SlideRunnable(CheckSwitchButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		if (!button.isSliding) return;
		button.stepAnimation();
		if (button.isSliding) button.postDelayed(this, 16L);
	}
}
