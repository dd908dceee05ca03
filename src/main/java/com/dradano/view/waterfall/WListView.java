/*
 * Extends the waterfall list with one header, a pull-up-to-load footer, a tips footer, and a
 * title-bar color that follows the header as it scrolls. At the end of the list, touch moves
 * stretch the footer's bottom margin. A release past PULL_THRESHOLD, or a scroll-state change
 * within four items of the end, calls startLoadMore. The caller then calls stopLoadMore when its
 * data arrives. resetFooter springs the margin back through the Scroller, which computeScroll
 * steps frame by frame, while onScroll stores the item count used by all end-of-list checks and
 * recolors the activity's menu bar and tabs.
 */
package com.dradano.view.waterfall;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.activity.APDApplication;
import com.dradano.activity.MainFragmentActivity;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.NewsUtils;
import com.dradano.view.pla.lib.PLA_AbsListView;

import java.util.ArrayList;

public class WListView extends WaterFallListView implements
		PLA_AbsListView.OnScrollListener {

	/**
	 * Milliseconds for the margin spring-back started by resetFooter.
	 */
	private static final int SCROLL_DURATION = 20;

	/**
	 * Finger travel is divided by this, so a 36 pixel upward drag adds 20 pixels of footer margin.
	 */
	private static final float PULL_RATIO = 1.8f;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	/**
	 * Footer margin, in pixels, above which the footer shows its ready state and a release starts
	 * loading.
	 */
	private static final int PULL_THRESHOLD = 30;

	public interface OnWListScrollListener extends OnScrollListener {
		public void onScrolled(View view);
	}

	public interface OnLoadMoreListener {
		public void onLoadMore();

		public void onProgressShown();
	}

	/**
	 * -1 means no touch is being tracked; onTouchEvent then reseeds it from the next event's raw
	 * Y.
	 */
	private float lastTouchY = -1;
	private Scroller scroller;
	private OnLoadMoreListener loadMoreListener;
	private OnScrollListener scrollListener;

	/**
	 * Stays -1 until the first onScrollStateChanged; onScroll passes it to updateTitleBarColor.
	 */
	private int scrollState = -1;

	private WListViewHeader header;

	private WListViewFooter footer;

	private WListViewFooterTips footerTips;

	private boolean footersAdded = false;
	private boolean footerTipsVisible = false;

	/**
	 * While nonzero, computeScroll copies the scroller's current Y into the footer margin;
	 * resetFooter sets it.
	 */
	private int footerScrollActive;

	private boolean pullLoadEnabled;
	private boolean loadingMore;

	private Context context;

	/**
	 * Count as last reported by onScroll; getLastVisiblePosition is compared against it to detect
	 * the list end.
	 */
	private int totalItemCount;
	private int channelId;
	private int baseColor;
	/**
	 * Last blended color, used as the start value of the fling animation back to the title bar
	 * color.
	 */
	private int currentColor;
	private Activity activity;

	private ArrayList<NewsSummary> newsList = new ArrayList<NewsSummary>();

	public WListView(Context context) {
		super(context);
		initView(context);
	}

	public WListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public WListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registered through super so that this class's own onScroll and onScrollStateChanged
		// receive the events.
		super.setOnScrollListener(this);
		this.context = context;

		footer = new WListViewFooter(this.context);
		footerTips = new WListViewFooterTips(this.context);
	}

	/**
	 * setActivityInfo should come first, because the header is built with the stored activity,
	 * which it later uses to load images.
	 */
	public void setAdapterWithHeader(ListAdapter adapter, String imageKey) {

		if (header == null) {
			header = new WListViewHeader(this.context,
					this.activity, imageKey);

			// The header is added only when it is created, and footersAdded lets the footers be
			// attached only once.
			addHeaderView(header);
		}

		if (!footersAdded) {
			footersAdded = true;
			addFooterView(footer);
			addFooterView(footerTips);
		}
		super.setAdapter(adapter);
	}

	/**
	 * Needs setAdapterWithHeader to have run, since header is used without a null check. groupNews
	 * is copied into newsList before it is handed on.
	 */
	public void setHeaderData(NewsSummary newsSummary, String subtitle,
			ArrayList<NewsSummary> groupNews, int pageIndex) {
		if (newsSummary != null) {

			newsList.clear();
			newsList.addAll(groupNews);
			header.setData(newsSummary, baseColor, subtitle, newsList, pageIndex);
		}
	}

	public boolean isFooterTipsVisible() {
		return footerTipsVisible;
	}

	public void showFooterTips() {
		footerTipsVisible = true;
		footerTips.showTips();
	}

	public void hideFooterTips() {
		footerTipsVisible = false;
		footerTips.hideTips();
	}

	public void setActivityInfo(Activity activity, int channelId, int baseColor) {
		if (activity != null) this.activity = activity;
		this.channelId = channelId;
		this.baseColor = baseColor;
	}

	/**
	 * Enabling also clears loadingMore and resets the footer, so a load left unfinished no longer
	 * blocks new ones.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;

		if (!pullLoadEnabled) {
			footer.collapseContent();
			footer.setOnClickListener(null);
		} else {
			loadingMore = false;
			footer.collapseContent();
			footer.setState(STATE_NORMAL);

			footer.setOnClickListener(new WListViewClickListener(this));
		}
	}

	/**
	 * Does nothing if no load is in progress.
	 */
	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footer.setState(STATE_NORMAL);
		}
	}

	private void notifyScrollListener() {
		// Only listeners implementing OnWListScrollListener get onScrolled, called on each
		// spring-back frame.
		if (this.scrollListener instanceof OnWListScrollListener) ((OnWListScrollListener) scrollListener)
				.onScrolled(this);
	}

	/**
	 * A positive delta grows the margin. Example: margin 25 plus delta 10 gives 35, which exceeds
	 * 30, so the state is READY. The else pairs with the inner if, so the state only changes while
	 * pull loading is enabled and idle. The margin is written in every case, and the footer
	 * ignores negative values.
	 */
	private void updatePullFooter(float delta) {
		int marginBottom = footer.getBottomMargin() + (int) delta;
		if (pullLoadEnabled && !loadingMore) if (marginBottom > PULL_THRESHOLD) footer
				.setState(STATE_READY);
		else
			footer.setState(STATE_NORMAL);
		footer.setBottomMargin(marginBottom);
	}

	/**
	 * Animates the margin from its current value to 0. invalidate leads to computeScroll, which
	 * applies each step.
	 */
	private void resetFooter() {
		int bottomMargin = footer.getBottomMargin();
		if (bottomMargin > 0) {
			footerScrollActive = STATE_READY;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// Set before calling the listener, so scroll and touch triggers stay blocked until
		// stopLoadMore or setPullLoadEnable(true).
		loadingMore = true;

		footer.setState(WListViewFooter.STATE_LOADING);
		if (loadMoreListener != null) {
			Logger.logDebug("WaterFallFragment:  startLoadMore ");
			loadMoreListener.onLoadMore();
		}
	}

	private void showProgressBar() {
		if (loadMoreListener != null) {
			Logger.logDebug("WaterFallFragment:  showProgressBar ");
			loadMoreListener.onProgressShown();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds the tracker when a move arrives with none recorded, so the first delta is 0 rather
		// than a jump from -1.
		if (lastTouchY == -1) lastTouchY = ev.getRawY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:

			// Raw screen Y, so the list's own scrolling does not distort the delta.
			final float deltaY = ev.getRawY() - lastTouchY;
			lastTouchY = ev.getRawY();

			// Only at the last item. An upward drag (deltaY < 0) starts the stretch, and once the
			// margin is above 0 a downward drag shrinks it. Example: up 18 pixels gives
			// updatePullFooter(10).
			if (getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) updatePullFooter(-deltaY
					/ PULL_RATIO);
			break;
		// Up, cancel and every other action end tracking. At the list end, a release past the
		// threshold starts a load, and the footer springs back either way.
		default:

			lastTouchY = -1;
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (pullLoadEnabled && !loadingMore
						&& footer.getBottomMargin() > PULL_THRESHOLD) {
					startLoadMore();
					showProgressBar();
				}
				resetFooter();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Returns true while the animation runs. postInvalidate asks for the next frame, so this
		// repeats until the scroller finishes.
		if (scroller.computeScrollOffset()) {

			if (footerScrollActive != STATE_NORMAL) footer
					.setBottomMargin(scroller.getCurrY());
			postInvalidate();
			notifyScrollListener();
		}
		super.computeScroll();
	}

	public void setWListViewListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		if (this.scrollListener != null)
			scrollListener.onScrollStateChanged(view, scrollState);

		this.scrollState = scrollState;

		// Example: with 50 items, a last visible position of 46 or more starts a load when the
		// scroll state changes.
		if (pullLoadEnabled && !loadingMore
				&& (this.getLastVisiblePosition() >= (this.totalItemCount - 4))) startLoadMore();

		// The progress callback fires only once the very last item is visible.
		if (loadingMore
				&& (this.getLastVisiblePosition() == this.totalItemCount - 1)) showProgressBar();

	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Stored before forwarding, so the end-of-list checks use the current count.
		this.totalItemCount = totalItemCount;
		if (this.scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);

		updateTitleBarColor(this.scrollState);
	}

	@SuppressLint("NewApi")
	private void updateTitleBarColor(int scrollState) {
		// Only the list whose channelId matches the current tab recolors the shared bars. activity
		// must be a MainFragmentActivity for the casts below.
		if (MainFragmentActivity.currentTabIndex != channelId) return;
		// The header travel over which the color blends, 40% of APDApplication.memoryFlagN.
		int distance = (int) (APDApplication.memoryFlagN * 0.4f);
		if (header != null) {
			int headerTop = header.getTop();

			// scroll state 2 is a fling, 1 is a touch scroll
			if (headerTop == 0 && this.getFirstVisiblePosition() == 0
					&& scrollState == 2) {
				// Fling with the header fully at the top: animates the menu bar and tabs from
				// currentColor to news_title_bar_color over 500 ms, through their
				// setBackgroundColor properties.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					AnimatorSet set = new AnimatorSet();
					ObjectAnimator anim1 = ObjectAnimator
							.ofInt(
									(((MainFragmentActivity) activity).menuBar),
									"BackgroundColor",
									new int[] { currentColor,
											getResources()
													.getColor(
															R.color.news_title_bar_color) });
					ObjectAnimator anim2 = ObjectAnimator
							.ofInt(
									(((MainFragmentActivity) activity).slidingTabs),
									"BackgroundColor",
									new int[] { currentColor,
											getResources()
													.getColor(
															R.color.news_title_bar_color) });
					// ArgbEvaluator blends each color channel separately; plain int interpolation
					// would pass through unrelated colors.
					anim1.setEvaluator(new ArgbEvaluator());
					anim2.setEvaluator(new ArgbEvaluator());
					set.setDuration(500).playTogether(anim1, anim2);
					set.start();
				} else {
					(((MainFragmentActivity) activity).menuBar)
							.setBackgroundResource(R.color.news_title_bar_color);
					(((MainFragmentActivity) activity).slidingTabs)
							.setTabColor(getResources()
									.getColor(
											R.color.news_title_bar_color));
				}
				// Records the channel's current bar color in the shared tabColors map.
				MainFragmentActivity.tabColors.put(channelId,
						getResources().getColor(
								R.color.news_title_bar_color));
			}
			else if (headerTop <= 0 && headerTop >= -distance
					&& this.getFirstVisiblePosition() == 0
					&& scrollState == 1) {
				// Progress runs from 0 with the header at the top to 1 at -distance. Example:
				// distance 400 and headerTop -100 give 0.25, so 0.75 is passed to blendColors.
				float process = (float) (-headerTop) / distance;
				int middle = NewsUtils.blendColors(
						getResources().getColor(
								R.color.news_title_bar_color), baseColor,
						0, 255, 1 - process);
				this.currentColor = middle;
				(((MainFragmentActivity) activity).menuBar)
						.setBackgroundColor(middle);
				((MainFragmentActivity) activity).slidingTabs.setTabColor(middle);

				MainFragmentActivity.tabColors.put(channelId, middle);
			}
			else if ((this.getFirstVisiblePosition() != 0 || headerTop < -distance)
					&& scrollState == 2) {
				(((MainFragmentActivity) activity).menuBar)
						.setBackgroundColor(baseColor);
				((MainFragmentActivity) activity).slidingTabs
						.setTabColor(baseColor);
				// A fling with the header gone or scrolled past distance snaps the bars to the
				// channel's baseColor.
				MainFragmentActivity.tabColors.put(channelId, baseColor);
			}
		}
	}

}
