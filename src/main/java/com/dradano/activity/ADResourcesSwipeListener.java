/*
 * Closes an ADResourcesActivity when the user swipes right. The press position is stored on the
 * activity at touch-down and compared with the release position at touch-up.
 */
package com.dradano.activity;

import android.view.MotionEvent;
import android.view.View;

class ADResourcesSwipeListener implements View.OnTouchListener {
	
	ADResourcesActivity activity;
	
	ADResourcesSwipeListener(ADResourcesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			this.activity.touchStartX = event.getRawX();
			this.activity.touchStartY = event.getRawY();
			break;
		}
		case MotionEvent.ACTION_UP: {
			
			float x = event.getRawX() - this.activity.touchStartX;
			// scrollY is written back to the activity too. Example: press at (100,300) and release
			// at (250,350) give dx 150 and dy 50, which closes the page.
			this.activity.scrollY = event.getRawY()	- this.activity.touchStartY;
			// a mostly horizontal swipe to the right closes the page
			if ((x > 120.0F) && ((-100.0F < this.activity.scrollY) && (this.activity.scrollY < 100.0F))) {
				if (this.activity != null) {
					this.activity.finish();
				}
				return true;
			}
			break;
		}
		}
		// Returning false for down and other events lets the view keep handling them.
		return false;
	}

}
