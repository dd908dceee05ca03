/*
 * ListView with a footer that follows upward drags once the list has reached its end. onScroll
 * records the item count, and onTouchEvent grows the footer's bottom margin while the last row is
 * visible, flipping the arrow and hint text across a threshold. On release it may fire the refresh
 * callback, then starts a Scroller whose steps computeScroll writes back to collapse the margin to
 * zero. The list registers itself as its own scroll listener and forwards events to the one
 * callers set; that listener can also follow footer movement by implementing FooterScrollListener.
 */
package com.dradano.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.activity.APDApplication;
import com.dradano.utils.NewsUtils;

/**
 * ListView whose footer can be pulled up past the end. Releasing after the margin passes 30 in the
 * dpFromPx test, with the pull lasting over 400 ms, calls RefreshListener.onRefresh.
 */
public class MyListview extends ListView implements AbsListView.OnScrollListener {

	/**
	 * -1 means no pointer position is recorded yet.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private OnScrollListener scrollListener;
	private RefreshListener refreshListener;
	public XListViewFooter footer;
	private int totalItemCount;
	/**
	 * Set to 1 by resetFooter; computeScroll writes Scroller positions to the footer only in that
	 * mode.
	 */
	private int scrollMode;
	private static final int STATE_NORMAL = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_READY = 1;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	private long pullStartTime;
	/**
	 * Duration of the collapse animation in ms, chosen by resetFooter.
	 */
	private int scrollDuration = 1;
	private int pullState = STATE_NORMAL;
	/**
	 * Divides finger movement before it is added to the margin. It is static, so all instances
	 * share it.
	 */
	private static float scrollRatio = 2.5f;
	/**
	 * True while the margin is past the threshold; together with the pull time it decides whether
	 * release triggers a refresh.
	 */
	boolean isRefreshing = false;
	/**
	 * Ensures only the first qualifying move of a gesture records pullStartTime.
	 */
	boolean isFirstPull = true;

	public MyListview(Context context) {
		super(context);
		initView(context);
	}

	public MyListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MyListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Calls super directly because the overridden setOnScrollListener only stores the caller's
		// listener, which this list then forwards events to.
		super.setOnScrollListener(this);
		initAnimations();

		footer = new XListViewFooter(context);
		// Added hidden; the first move event makes it visible.
		footer.setVisibility(android.view.View.INVISIBLE);
		addFooterView(footer);

	}

	private void notifyFooterScroll() {
		if (scrollListener instanceof FooterScrollListener) {
			((FooterScrollListener) scrollListener).onFooterScroll(this);
		}
	}

	private void moveFooter(float deltaY) {
		// Adds deltaY to the current margin, dropping any fraction; a positive value lengthens the
		// footer.
		int currentBottomMargin = (int) deltaY + footer.getBottomMargin();
		footer.setBottomMargin(currentBottomMargin);
	}

	private void setFooterMargin(int currentBottomMargin) {
		footer.setBottomMargin(currentBottomMargin);
	}

	private void resetFooter() {
		int bottomMargin = footer.getBottomMargin();
		scrollMode = 1;
		// A margin past 30 collapses in 1 ms, while a shorter pull retracts over 400 ms.
		if (NewsUtils.dpFromPx(APDApplication.getAppContext(), footer.getBottomMargin()) > 30){
			scrollDuration = 1;
		}else{
			scrollDuration = 400;
		}
		
		// Animates from the current margin down to zero; computeScroll applies each step.
		scroller.startScroll(0, bottomMargin, 0, -bottomMargin, scrollDuration);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds lastY when no earlier event recorded one.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		TextView enterTxt = (TextView) footer.findViewById(R.id.enter);
		enterTxt.setTypeface(APDApplication.lightTypeface);
		ImageView ivFlip = (ImageView) footer.findViewById(R.id.iv_up);
		final LinearLayout tipslayout = (LinearLayout) footer.findViewById(R.id.pull_tips_layout);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();

			break;
		case MotionEvent.ACTION_MOVE:
			footer.setVisibility(android.view.View.VISIBLE);
			// Positive when the finger moves down.
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// totalItemCount includes the footer, so this holds once the footer row is on screen.
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (isFirstPull){
					isFirstPull = false;
					pullStartTime = System.currentTimeMillis();
				}
				
				tipslayout.setVisibility(android.view.View.VISIBLE);
				// A margin of exactly 30 passes neither test and keeps the current state.
				if (NewsUtils.dpFromPx(APDApplication.getAppContext(), footer.getBottomMargin()) > 30) {
					if (pullState != STATE_READY) {
						isRefreshing = true;
						pullState = STATE_READY;
						enterTxt.setText(R.string.release_back);
						ivFlip.clearAnimation();
						ivFlip.startAnimation(flipUpAnimation);
					}
				} else if (NewsUtils.dpFromPx(APDApplication.getAppContext(), footer.getBottomMargin()) < 30) {
					if (pullState != STATE_NORMAL) {
						isRefreshing = false;
						pullState = STATE_NORMAL;
						enterTxt.setText(R.string.pull_to_yesterday);
						ivFlip.clearAnimation();
						ivFlip.startAnimation(flipDownAnimation);
					}

				}

				if (NewsUtils.dpFromPx(APDApplication.getAppContext(), footer.getBottomMargin()) <= 35) {
					// A downward move (positive deltaY) uses ratio 1, so the footer shrinks as
					// fast as the finger moves; an upward move uses 2.5, so dragging up 25 px adds
					// 10 px to the margin.
					if (-deltaY / scrollRatio < 0) {
						scrollRatio = 1f;
					} else {
						scrollRatio = 2.5f;
					}

					moveFooter(-deltaY / scrollRatio);
					notifyFooterScroll();
				}

				// Clamps the margin to 35 dp if the step above pushed it past that.
				if (NewsUtils.dpFromPx(APDApplication.getAppContext(), footer.getBottomMargin()) > 35) {
					setFooterMargin(NewsUtils.dpToPx(35));
				}

			}

			break;
		case MotionEvent.ACTION_UP: {
			isFirstPull = true;
			long deltaTime = System.currentTimeMillis() - pullStartTime;
			// Refresh needs both a margin past the threshold and more than 400 ms since the first
			// pull move of the gesture; refreshListener must be set by then.
			if (isRefreshing && deltaTime > 400){
				
				isRefreshing = false;
				refreshListener.onRefresh();
			}
			tipslayout.setVisibility(android.view.View.GONE);
		}
			// falls through to the reset below
		default:
			// Reached from ACTION_UP by fall-through and by any action other than down or move,
			// such as cancel: the hint text and tips are reset and lastY is cleared for the next
			// gesture.
			enterTxt.setText(R.string.pull_to_yesterday);
			tipslayout.setVisibility(android.view.View.GONE);
			lastY = -1; // reset
			// Collapses the footer only while it is on screen.
			if (getLastVisiblePosition() == totalItemCount - 1) {
				resetFooter();
			}
			
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset stays true while the animation runs; postInvalidate schedules
		// another frame, so this method is called again.
		if (scroller.computeScrollOffset()) {
			if (scrollMode == 1) {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyFooterScroll();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Does not register with the superclass; onScroll and onScrollStateChanged forward to the
		// stored listener.
		scrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Cached for the end-of-list test in onTouchEvent.
		MyListview.this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setXListViewListener(RefreshListener l) {
		this.refreshListener = l;
	}

	public interface RefreshListener {
		public void onRefresh();
	}
	
	public interface FooterScrollListener extends OnScrollListener {
		public void onFooterScroll(View v);
	}

	private void initAnimations() {
		// Both animations rotate about the image center over 200 ms; fillAfter holds the arrow at
		// its end angle until the next animation starts.
		this.flipUpAnimation = new RotateAnimation(0f, -180f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipUpAnimation.setDuration(200);
		flipUpAnimation.setFillAfter(true);
		this.flipDownAnimation = new RotateAnimation(-180f, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
	}

}
