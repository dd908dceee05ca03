/*
 * Decides on each move whether the swipe-back layout may pull back. A down event stores the start
 * positions on the layout. Each move compares vertical and horizontal travel since the previous
 * event against the layout's drag edge. Both return paths give false, so the touch is never
 * consumed here.
 */
package com.dradano.view.swipeback;

import android.view.MotionEvent;
import android.view.View;

class SwipeBackTouchListener implements View.OnTouchListener {
	final SwipeBackLayout layout;
	SwipeBackTouchListener(SwipeBackLayout layout){
		this.layout = layout;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			layout.downX = (int) event.getX();
			layout.lastY = event.getRawY();
			layout.lastX = event.getRawX();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			layout.currentY = event.getRawY();
			layout.currentX = event.getRawX();
			layout.distanceY = Math.abs(layout.currentY - layout.lastY);
					layout.lastY = layout.currentY;
					layout.distanceX = Math.abs(layout.currentX -layout. lastX);
					layout.lastX = layout.currentX;
			switch (layout.dragEdge) {
			case LEFT:
			case RIGHT:
				// Side edges allow the pull only when this step moved farther across than down.
				// For example, dx 12 and dy 3 enables it.
				layout.setEnablePullToBack(layout.distanceY < layout.distanceX);
				break;
			case BOTTOM:
			case TOP:
				layout.setEnablePullToBack(layout.distanceY > layout.distanceX);
				break;
			default:
				return false;
			}
		}
		return false;
	}

}
