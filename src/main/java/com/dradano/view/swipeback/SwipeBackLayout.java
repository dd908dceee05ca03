package com.dradano.view.swipeback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds an activity's content and lets the user drag it away from the drag edge (from the left
 * edge to the right, by default). Released past a third of the way, the content slides out and
 * the activity finishes; otherwise it slides back. The listener hears the progress of the drag.
 * SwipeBackTouchListener records the pointer and switches pulling on only while the move goes
 * along the drag direction.
 */
public class SwipeBackLayout extends FrameLayout {

	public enum DragEdge {
		LEFT, TOP, RIGHT, BOTTOM
	}

	public interface SwipeBackListener {
		/**
		 * @param percent how far the content is dragged, 0 to 1
		 * @param scrollPercent the same fraction, for fading what lies beneath
		 */
		void onSwipeProcess(float percent, float scrollPercent);
	}

	private static final float FINISH_FRACTION = 0.3f;
	private static final long SETTLE_DURATION = 200L;

	DragEdge dragEdge = DragEdge.LEFT;
	int downX;
	float lastX, lastY, currentX, currentY, distanceX, distanceY;

	private final SwipeBackTouchListener touchListener;
	private final int touchSlop;
	private boolean enablePullToBack = true;
	private boolean dragging;
	private float startX, startY;
	private SwipeBackListener swipeBackListener;

	public SwipeBackLayout(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		touchListener = new SwipeBackTouchListener(this);
	}

	public void setDragEdge(DragEdge dragEdge) {
		this.dragEdge = dragEdge;
	}

	public void setEnablePullToBack(boolean enable) {
		enablePullToBack = enable;
	}

	public void setOnSwipeBackListener(SwipeBackListener listener) {
		swipeBackListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		touchListener.onTouch(this, ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Distance dragged along the drag direction (away from the edge), from the touch-down point.
	 */
	private float dragDistance(MotionEvent ev) {
		float dx = ev.getRawX() - startX, dy = ev.getRawY() - startY;
		switch (dragEdge) {
		case LEFT:
			return dx;
		case RIGHT:
			return -dx;
		case TOP:
			return dy;
		default:
			return -dy;
		}
	}

	private boolean horizontal() {
		return dragEdge == DragEdge.LEFT || dragEdge == DragEdge.RIGHT;
	}

	private int dragRange() {
		return horizontal() ? getWidth() : getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startX = ev.getRawX();
			startY = ev.getRawY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (enablePullToBack && getChildCount() > 0 && dragDistance(ev) > touchSlop) dragging = true;
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) return super.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && enablePullToBack && dragDistance(ev) > touchSlop) dragging = true;
			if (dragging) moveContent(Math.max(0f, dragDistance(ev)));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				settle(dragDistance(ev) > dragRange() * FINISH_FRACTION
						&& ev.getActionMasked() == MotionEvent.ACTION_UP);
			}
			return true;
		default:
			return true;
		}
	}

	private void moveContent(float distance) {
		View content = getChildAt(0);
		float sign = (dragEdge == DragEdge.LEFT || dragEdge == DragEdge.TOP) ? 1f : -1f;
		if (horizontal()) content.setTranslationX(sign * distance);
		else content.setTranslationY(sign * distance);
		if (swipeBackListener != null && dragRange() > 0) {
			float fraction = Math.min(1f, distance / dragRange());
			swipeBackListener.onSwipeProcess(fraction, fraction);
		}
	}

	/**
	 * Slides the content out (and finishes the activity) or back into place.
	 */
	private void settle(final boolean close) {
		View content = getChildAt(0);
		float sign = (dragEdge == DragEdge.LEFT || dragEdge == DragEdge.TOP) ? 1f : -1f;
		float target = close ? sign * dragRange() : 0f;
		content.animate().setDuration(SETTLE_DURATION)
				.translationX(horizontal() ? target : 0f)
				.translationY(horizontal() ? 0f : target)
				.setUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(android.animation.ValueAnimator animation) {
						View c = getChildAt(0);
						float distance = Math.abs(horizontal() ? c.getTranslationX() : c.getTranslationY());
						if (swipeBackListener != null && dragRange() > 0) {
							float fraction = Math.min(1f, distance / dragRange());
							swipeBackListener.onSwipeProcess(fraction, fraction);
						}
					}
				})
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						if (close && getContext() instanceof Activity) {
							Activity activity = (Activity) getContext();
							activity.finish();
							activity.overridePendingTransition(0, 0);
						}
					}
				}).start();
	}
}
