/*
 * Records where each touch starts, then on every move event compares the current position with
 * that start to report two gestures to an OnSideSwipeListener. A leftward drag longer than
 * criticalValue while the last adapter page is showing calls onRightEdgeSwipe. A rightward drag
 * that began near the left edge calls onLeftEdgeSwipe. Either callback can fire on many move
 * events within one drag, because nothing marks a gesture as already reported.
 */
package com.dradano.view.waterfall;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dradano.activity.APDApplication;

/**
 *
 * ViewPager that reports swipes past the last page and swipes starting at the left edge.
 * 
 */
public class SlideViewPager extends ViewPager {

	/** The critical value */
	private int criticalValue = 150;
	/** Down X */
	private int downX;
	/** Down Y */
	private int downY;
	/**
	 * Optional; both gesture checks test it for null before calling it.
	 */
	private OnSideSwipeListener listener;

	public SlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideViewPager(Context context) {
		super(context);
	}
	
	public void setOnSideListener(OnSideSwipeListener onSideSwipeListener)
	{
		this.listener = onSideSwipeListener;
	}

	public void setCriticalValue(int value)
	{
		this.criticalValue = value;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// The start point is taken in dispatchTouchEvent because that sees the down event even
		// when a child consumes it and this pager's onTouchEvent only receives the later moves.
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float curX = event.getX();
			float curY = event.getY();
			float dX = curX - downX;
			float dY = curY - downY;
			// Example with criticalValue 150: a drag from x=400 to x=240 is 160 pixels leftward,
			// so on the last page it fires onRightEdgeSwipe. getAdapter() must already be set
			// here.
			if (downX - event.getX() > criticalValue) {
				if (this.getCurrentItem() == this.getAdapter().getCount() - 1) {
					if(listener != null)
						listener.onRightEdgeSwipe();
				}
			}
			// Requires more than 120 pixels rightward while staying within 100 pixels vertically,
			// and a start left of a quarter of APDApplication.memoryFlagM.
			if (dX > 120 && -100 < dY && dY < 100) {
				if(downX < APDApplication.memoryFlagM / 4)
				{
					if(listener != null)
						listener.onLeftEdgeSwipe();
				}
			}
			
			break;
		}
		return super.onTouchEvent(event);
	}

	public interface OnSideSwipeListener {
		void onLeftEdgeSwipe();
		void onRightEdgeSwipe();
	}
}
