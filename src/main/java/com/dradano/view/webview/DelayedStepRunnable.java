package com.dradano.view.webview;

/**
 * Ends the switch's slide by setting the state the thumb arrived at.
 */
class DelayedStepRunnable implements Runnable {
	final CheckSwitchButton button;
	final boolean checked;

	DelayedStepRunnable(CheckSwitchButton button, boolean checked) {
		this.button = button;
		this.checked = checked;
	}

	@Override
	public void run() {
		button.setChecked(checked);
	}
}
