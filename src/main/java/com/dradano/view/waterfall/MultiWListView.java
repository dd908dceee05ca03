/*
 * Waterfall list that adds pull-up-to-load-more at its footer and tints the host activity's title
 * bar and tabs as its header scrolls away. While the last item is visible, touch moves change the
 * footer's bottom margin. Releasing past a threshold starts a load, and so does a scroll-state
 * change that leaves the last visible position within four of the end. A Scroller then animates
 * the margin back to 0 through computeScroll. The view is its own scroll listener: it records the
 * item count and forwards both callbacks when externalScrollListener is non-null. setActivityInfo
 * should run before setHeaderAdapter, which must run before setSummaryData.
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

import java.util.concurrent.CopyOnWriteArrayList;

public class MultiWListView extends WaterFallListView implements PLA_AbsListView.OnScrollListener {
	/**
	 * Raw Y of the previous touch event. The value -1 means no baseline, and it is reset whenever
	 * a gesture ends.
	 */
	private float lastTouchY = -1;

	/**
	 * Snap-back duration in milliseconds for the Scroller.
	 */
	private static final int SCROLL_DURATION = 20;
	/**
	 * Finger travel is divided by this so the footer moves slower than the finger: a 36 px drag up
	 * adds 20 to the margin.
	 */
	private static final float PULL_RATIO = 1.8f;
	/**
	 * Bottom margin beyond which the footer shows state 1 and a release starts a load.
	 */
	private static final int PULL_THRESHOLD = 30;

	private static final int STATE_IDLE = 0;
	private static final int STATE_ACTIVE = 1;

	private WListViewFooter footerView;
	private WListViewFooterTips footerTipsView;
	private WMultiListViewHeader headerView;

	private Scroller scroller;
	private Context context;

	private boolean pullLoadEnabled;
	private boolean isLoadingMore;
	/**
	 * Keeps setHeaderAdapter from attaching the two footers more than once.
	 */
	private boolean isFooterAdded = false;
	private boolean isFooterTipsShown = false;

	private LoadMoreListener loadMoreListener;
	private PLA_AbsListView.OnScrollListener externalScrollListener;

	private int defaultColor = 0;
	private int pageId;
	/**
	 * Set to 1 once resetFooterMargin starts a snap-back, so computeScroll copies the scroller's Y
	 * into the footer margin.
	 */
	private int isScrollingBack;
	/**
	 * Last blended title-bar color, used as the start value of the fling animation.
	 */
	private int currentColor = 0;
	/**
	 * Item count from the latest onScroll, compared with the last visible position to detect the
	 * end of the list.
	 */
	private int totalItemCount;
	/**
	 * Stays -1 until the first onScrollStateChanged, so no color branch matches before then.
	 */
	private int scrollState = -1;

	private CopyOnWriteArrayList<NewsSummary> newsList = new CopyOnWriteArrayList<NewsSummary>();

	private Activity activity;

	/**
	 * Instantiates a new w list view.
	 * 
	 * @param context
	 *            the context
	 */
	public MultiWListView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Instantiates a new w list view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public MultiWListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Instantiates a new w list view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyleAttr
	 *            the def style attr
	 */
	public MultiWListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Shared by all constructors. It creates the footers here so that setHeaderAdapter only has to
	 * attach them.
	 */
	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);
		this.context = context;

		footerView = new WListViewFooter(this.context);
		footerTipsView = new WListViewFooterTips(this.context);
	}

	/**
	 * Sets the header adapter.
	 * 
	 * @param adapter
	 *            the adapter
	 * @param channelName
	 *            the cat name
	 */
	public void setHeaderAdapter(ListAdapter adapter, String channelName) {
		// The header is built once with the stored activity, so later calls keep the first
		// channelName.
		if (headerView == null) {
			headerView = new WMultiListViewHeader(context, activity, channelName);
			addHeaderView(headerView);
		}

		if (!isFooterAdded) {
			isFooterAdded = true;
			addFooterView(footerView);
			addFooterView(footerTipsView);
		}

		// Set Adapter with header and footer
		super.setAdapter(adapter);
	}

	/**
	 * Does nothing for a null summary. Otherwise it swaps in the caller's list and hands it to the
	 * header with the default color, so the header must already exist.
	 */
	public void setSummaryData(NewsSummary summaryData, String namefooter, CopyOnWriteArrayList<NewsSummary> newsList) {

		if (summaryData != null) {
			this.newsList.clear();
			this.newsList = newsList;
			headerView.setData(summaryData, defaultColor, namefooter, this.newsList);
		}
	}

	/**
	 * Checks if is footer tips showing.
	 * 
	 * @return true, if is shown
	 */
	public boolean isFooterTipsShowing() {
		return isFooterTipsShown;
	}

	/**
	 * Show footer tips.
	 */
	public void showFooterTips() {
		isFooterTipsShown = true;
		footerTipsView.showTips();
	}

	/**
	 * Hide footer tips.
	 */
	public void hideFooterTips() {
		isFooterTipsShown = false;
		footerTipsView.hideTips();
	}

	/**
	 * Sets the activity info.
	 * 
	 * @param activity
	 *            the activity
	 * @param tabPosition
	 *            the tab position
	 * @param defaultHeaderColor
	 *            the default header color
	 */
	public void setActivityInfo(Activity activity, int tabPosition, int defaultHeaderColor) {
		// A null activity keeps the one stored earlier.
		if (activity != null) {
			this.activity = activity;
		}
		this.pageId = tabPosition;
		this.defaultColor = defaultHeaderColor;
	}

	/**
	 * Sets the pull load enable.
	 * 
	 * @param enable
	 *            the new pull load enable
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;

		if (!pullLoadEnabled) {
			footerView.collapseContent();
			footerView.setOnClickListener(null);
		} else {
			// Enabling also clears the loading flag and resets the footer, so any load in progress
			// is no longer tracked.
			isLoadingMore = false;
			footerView.collapseContent();
			footerView.setState(0);
			footerView.setOnClickListener(new EmptyClickListener(this));
		}
	}

	/**
	 * Reset load more state.
	 */
	public void resetLoadMoreState() {
		// Callers end a load with this, which returns the footer to state 0 so the next pull or
		// scroll can trigger another load.
		if (isLoadingMore) {
			isLoadingMore = false;
			footerView.setState(0);
		}
	}

	private void notifyScrollListener() {
		// instanceof is also false for null, so no listener means no call.
		if (externalScrollListener instanceof ScrollViewListener) {
			((ScrollViewListener) externalScrollListener).onViewScrolled(this);
		}
	}

	private void updateFooterMargin(float delta) {
		// Adds the delta to the current margin. For example, 25 + 10 = 35 exceeds 30 and gives
		// state 1. Footer state changes only while pulling is enabled and no load is running.
		int bottomMargin = footerView.getBottomMargin() + (int) delta;

		if (pullLoadEnabled && !isLoadingMore) {
			// footer state 1 once pulled past the threshold, 0 otherwise
			if (bottomMargin > PULL_THRESHOLD) {
				footerView.setState(1);
			} else {
				footerView.setState(0);
			}
		}

		footerView.setBottomMargin(bottomMargin);
	}

	private void resetFooterMargin() {
		int bottomMargin = footerView.getBottomMargin();
		// Animates from the current margin to 0. invalidate leads to computeScroll, which applies
		// each step. A margin of 0 or less starts nothing.
		if (bottomMargin > 0) {
			isScrollingBack = 1;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// The flag is set before the listener call, so scroll callbacks during the load do not
		// start a second one.
		isLoadingMore = true;
		footerView.setState(2);
		if (loadMoreListener != null) {
			Logger.logDebug("WaterFallFragment:  "+"startLoadMore ");
			loadMoreListener.onLoadMore();
		}
	}
	private void showProgressBar() {

		if (loadMoreListener != null) {
			Logger.logDebug("WaterFallFragment:  "+"showProgressBar ");
			loadMoreListener.onShowProgress();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When no down event was seen, the first event received becomes the baseline, so the move
		// delta starts at 0.
		if (lastTouchY == -1) {
			lastTouchY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			// Moving the finger up gives a negative deltaY, which is negated to grow the margin.
			// Moving down is applied only while the footer is already pulled out, so it can only
			// shrink it.
			float deltaY = ev.getRawY() - lastTouchY;
			lastTouchY = ev.getRawY();
			if (getLastVisiblePosition() == totalItemCount - 1 && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterMargin(-deltaY / PULL_RATIO);
			}
			break;

		default:
			// Up, cancel and any other action end the gesture. At the end of the list, a pull past
			// 30 starts a load, and the footer then snaps back.
			lastTouchY = -1;
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (pullLoadEnabled && !isLoadingMore && footerView.getBottomMargin() > PULL_THRESHOLD) {
					startLoadMore();
					showProgressBar();
				}
				resetFooterMargin();
			}
			break;

		}
		// The event always reaches the superclass, so normal list scrolling still works during a
		// pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Returns true while the snap-back runs. Each frame sets the margin and posts another
		// invalidate to continue.
		if (scroller.computeScrollOffset()) {
			if (isScrollingBack != 0) {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrollListener();
		}
		super.computeScroll();
	}

	/**
	 * Sets the multi w list view listener.
	 * 
	 * @param waterfallListener
	 *            the new multi w list view listener
	 */
	public void setMultiWListViewListener(LoadMoreListener waterfallListener) {
		loadMoreListener = waterfallListener;
	}



	/**
	 * On scroll listener for the list view
	 */
	public interface ScrollViewListener extends PLA_AbsListView.OnScrollListener {
		/**
		 * On view scrolled.
		 * 
		 * @param scrollView
		 *            the scroll view
		 */
		void onViewScrolled(View scrollView);
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		if (externalScrollListener != null) {
			externalScrollListener.onScrollStateChanged(view, scrollState);
		}

		this.scrollState = scrollState;

		// Prefetch starts once the last visible position is within 4 of the end: with 20 items,
		// position 16 or later. The check on totalItemCount keeps a list with no reported items
		// from loading.
		if (pullLoadEnabled && !isLoadingMore && totalItemCount > 0 && getLastVisiblePosition() >= totalItemCount - 4) {
			startLoadMore();
		}

		// Progress is shown only when the last item is actually on screen during a load.
		if (isLoadingMore && getLastVisiblePosition() == totalItemCount - 1) {
			showProgressBar();
		}

	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored before forwarding so later touch checks use the latest count.
		this.totalItemCount = totalItemCount;
		if (externalScrollListener != null) {
			externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// Recolors on every scroll callback using the most recent scroll state.
		updateTitleBarColor(scrollState);
	}

	@SuppressLint("NewApi")
	private void updateTitleBarColor(int scrollState) {
		// Only the tab currently shown recolors. The activity must then be a MainFragmentActivity
		// because of the casts below.
		if (MainFragmentActivity.currentTabIndex == pageId ) {
			// Fade range is 40% of memoryFlagN, so 500 gives 200.
			int threshold = (int) (APDApplication.memoryFlagN * 0.4f);

			if (headerView != null) {

				// The header's top is 0 when fully shown and goes negative as it scrolls up.
				int headerPadding = headerView.getTop();

				// scroll state 2: fling, 1: touch scroll
				if (headerPadding == 0 && getFirstVisiblePosition() == 0 && scrollState == 2) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						// Transition Effect
						AnimatorSet animSetXY = new AnimatorSet();
						ObjectAnimator y1 = ObjectAnimator.ofInt(((MainFragmentActivity) activity).menuBar, "BackgroundColor", currentColor, getResources().getColor(R.color.news_title_bar_color));
						ObjectAnimator y2 = ObjectAnimator.ofInt(((MainFragmentActivity) activity).slidingTabs, "BackgroundColor", currentColor, getResources().getColor(R.color.news_title_bar_color));
						y1.setEvaluator(new ArgbEvaluator());
						y2.setEvaluator(new ArgbEvaluator());
						animSetXY.setDuration(500).playTogether(y1, y2);
						animSetXY.start();
					} else {
						((MainFragmentActivity) activity).menuBar.setBackgroundResource(R.color.news_title_bar_color);
						((MainFragmentActivity) activity).slidingTabs.setTabColor(getResources().getColor(R.color.news_title_bar_color));
					}
					MainFragmentActivity.tabColors.put(pageId, getResources().getColor(R.color.news_title_bar_color));
				} else if (headerPadding <= 0 && headerPadding >= -threshold && getFirstVisiblePosition() == 0 && scrollState == 1) {

					// The ratio falls from 1 at top 0 to 0 at top -threshold. For example,
					// threshold 200 and top -50 give 0.75.
					float ratio = 1.0f - (float) -headerPadding / threshold;
					int currentColor = NewsUtils.blendColors(getResources().getColor(R.color.news_title_bar_color), defaultColor, 0, 255, ratio);
					this.currentColor = currentColor;
					((MainFragmentActivity) activity).menuBar.setBackgroundColor(currentColor);
					((MainFragmentActivity) activity).slidingTabs.setTabColor(currentColor);
					// The blended color is recorded in tabColors under this page's id.
					MainFragmentActivity.tabColors.put(pageId, currentColor);

				} else if ((getFirstVisiblePosition() != 0 || headerPadding < -threshold) && scrollState == 2) {
					((MainFragmentActivity) activity).menuBar.setBackgroundColor(defaultColor);
					((MainFragmentActivity) activity).slidingTabs.setTabColor(defaultColor);
					MainFragmentActivity.tabColors.put(pageId, defaultColor);
				}
			}
		}
	}

	/**
	 * Load more listener.
	 */
	public interface LoadMoreListener {
		/**
		 * On load more.
		 */
		void onLoadMore();
		
		/**
		 * Called after onLoadMore on a release past the threshold. It is also called during a load
		 * when a scroll-state change finds the last item visible.
		 */
		void onShowProgress();
	}
}
