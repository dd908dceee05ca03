/*
 * A waterfall list with a subject header (text and image) and two footers: a pull-up load footer
 * and a tips footer. Touch moves at the last item stretch the footer's bottom margin. Releasing
 * past the threshold starts a load, and the Scroller animates the margin back to zero through
 * computeScroll. Scroll callbacks record the item count and forward events to the plain scroll
 * listener. They also start loading near the end and report header hidden, header shown and bottom
 * reached to the extra listener. Call setActivityAndColors before setAdapterWithHeader so that the
 * header gets the activity.
 */
package com.dradano.view.subjectview;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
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
import com.dradano.view.pla.lib.PLA_AbsListView.OnScrollListener;
import com.dradano.view.waterfall.WListViewFooter;
import com.dradano.view.waterfall.WaterFallListView;

import java.util.concurrent.CopyOnWriteArrayList;

public class SubjectListView extends WaterFallListView implements OnScrollListener {

	private SubjectListViewHeader header;
	private WListViewFooter footer;
	private SListViewFooterTips footerTips;
	private boolean footerTipsVisible;
	/**
	 * Guards against adding the two footers again when setAdapterWithHeader runs more than once.
	 */
	private boolean footerAdded;

	private boolean pullLoadEnabled;

	/**
	 * Refreshed on every onScroll; the touch and scroll-state code compare the last visible
	 * position against it.
	 */
	private int totalItemCount;

	private SubjectListViewLoadListener loadListener;

	/**
	 * -1 means no touch is being tracked; any event other than down or move resets it to this.
	 */
	private float lastTouchY = -1;

	private boolean loadingMore;
	private boolean headerAtTop = false;

	private OnScrollListener scrollListener;
	private SubjectListViewScrollListener scrollListenerExtra;
	/**
	 * Holds the last state passed to onScrollStateChanged; -1 until the first one arrives.
	 */
	private int scrollState = -1;

	private Scroller scroller;

	private static final int SCROLL_BACK_NONE = 0;
	private static final int SCROLL_BACK_FOOTER = 1;

	/**
	 * Scroller durations are milliseconds, so the footer snaps back almost at once.
	 */
	private static final int SCROLL_BACK_DURATION = 20; // scroll back duration
	/**
	 * Measured against the footer's bottom margin in pixels.
	 */
	private static final int FOOTER_LOAD_THRESHOLD = 30; // load threshold
	/**
	 * Finger travel is divided by this, so an 18 px drag adds 10 px of margin.
	 */
	private static final float PULL_DAMPING_FACTOR = 1.8f; // PULL DAMP RATIO
	/**
	 * computeScroll only writes scroller positions into the footer margin while this is not NONE.
	 */
	private int scrollBackState = SCROLL_BACK_NONE;

	private Activity activity;

	private int channelId;
	private int defaultTitleColor;
	private int currentTitleColor;

	private CopyOnWriteArrayList<NewsSummary> newsList = new CopyOnWriteArrayList<NewsSummary>();

	private Context context;

	/**
	 * Scroll listener that is also notified while the footer scrolls back.
	 */
	public interface SubjectListViewUpdateListener extends OnScrollListener {
		public void onScrollBack(View view);
	}

	public interface SubjectListViewLoadListener {
		public void onShowProgressBar();

		public void onLoadMore();
	}

	public interface SubjectListViewScrollListener {
		public void onHeaderHidden();

		public void onHeaderShown();

		public void onScrollToBottom();
	}

	public SubjectListView(Context paramContext) {
		super(paramContext);
		initView(paramContext);
	}

	public SubjectListView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initView(paramContext);
	}

	public SubjectListView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		initView(paramContext);
	}

	/**
	 * The activity field is still null during construction, so this header has no activity;
	 * setAdapterWithHeader replaces it.
	 */
	private void initView(Context paramContext) {
		this.context = paramContext;
		if (header == null) {
			header = new SubjectListViewHeader(this.context, activity);
		}
		scroller = new Scroller(paramContext, new DecelerateInterpolator());
		// The list listens to its own scrolling so that it can drive loading and header events
		// before forwarding them.
		super.setOnScrollListener(this);
		footer = new WListViewFooter(this.context);
		footerTips = new SListViewFooterTips(this.context);
	}

	/**
	 * Builds a fresh header with the image source and the activity set so far. The footers are
	 * added before the adapter is set.
	 */
	public void setAdapterWithHeader(ListAdapter paramListAdapter, String url) {
		header = new SubjectListViewHeader(context,  activity, url);
		addHeaderView(header);
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
			addFooterView(footerTips);
		}
		
		super.setAdapter(paramListAdapter);
	}

	public void setHeaderText(String title, String content) {
		if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
			//Nothing, we have no header text.
		} else {
			header.setContent(title, content);
		}

	}

	public boolean isFooterTipsVisible() {
		return footerTipsVisible;
	}

	public void showFooterTips() {
		footerTipsVisible = true;
		footerTips.show();
	}

	public void hideFooterTips() {
		footerTipsVisible = false;
		footerTips.hide();
	}

	/**
	 * A null activity keeps the previously stored one.
	 */
	public void setActivityAndColors(Activity activity, int channelId, int defaultTitleColor) {
		if (activity != null) {
			this.activity = activity;
		}
		this.channelId = channelId;
		this.defaultTitleColor = defaultTitleColor;
	}

	/**
	 * enable or disable pull up load more feature.
	 */
	public void setPullLoadEnable(boolean enable) {
		// Both branches collapse the footer. Enabling also clears loadingMore, returns the footer
		// to state 0 and attaches the footer click listener.
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footer.collapseContent();
			footer.setOnClickListener(null);
		} else {
			loadingMore = false;
			footer.collapseContent();
			footer.setState(0);
			footer.setOnClickListener(new SubjectListViewClickListener(this));
		}
	}

	/**
	 * stop loading more, reset footer view.
	 */
	public void finishLoadMore() {
		// Does nothing unless a load is in progress, so extra calls are harmless.
		if (loadingMore) {
			loadingMore = false;
			footer.setState(0);
		}
	}

	private void notifyScrollListener() {
		if (scrollListener instanceof SubjectListViewUpdateListener) {
			SubjectListViewUpdateListener mUpdateListener = (SubjectListViewUpdateListener) scrollListener;
			mUpdateListener.onScrollBack(this);
		}
	}

	/**
	 * Adds the damped drag to the current margin. For example, a margin of 25 plus 10 gives 35,
	 * which is over 30, so state 1 is set. The state changes only while pulling is enabled and no
	 * load is running; the margin is updated either way.
	 */
	private void updateFooterMargin(float rawY) {
		int height = footer.getBottomMargin() + (int) rawY;
		if (pullLoadEnabled && !loadingMore) {
			if (height > FOOTER_LOAD_THRESHOLD) {
				footer.setState(1);
			} else {
				footer.setState(0);
			}
		}
		footer.setBottomMargin(height);
	}

	/**
	 * Animates the margin from its current value down to 0; invalidate leads to computeScroll,
	 * which applies each step.
	 */
	private void resetFooterMargin() {
		int footerMargin = footer.getBottomMargin();
		if (footerMargin > 0) {
			scrollBackState = SCROLL_BACK_FOOTER;
			scroller.startScroll(0, footerMargin, 0, -footerMargin, SCROLL_BACK_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// Set before notifying the listener so that the touch and scroll triggers do not start a
		// second load.
		loadingMore = true;
		footer.setState(2);
		if (loadListener != null) {
			Logger.logDebug("WaterFallFragment:  startLoadMore ");
			loadListener.onLoadMore();
		}
	}

	private void showProgressBar() {
		if (loadListener != null) {
			Logger.logDebug("WaterFallFragment:  showProgressBar ");
			loadListener.onShowProgressBar();
		}
	}

	@SuppressLint({ "ClickableViewAccessibility" })
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Covers streams whose first event is not a down.
		if (lastTouchY == -1) {
			lastTouchY = event.getRawY();
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Negative when the finger moves up.
			final float deltaY = event.getRawY() - lastTouchY;
			lastTouchY = event.getRawY();
			// Acts only with the last item visible, and when the footer is already stretched or
			// the finger moves up. The negation turns upward travel into a positive margin, and
			// moving down shrinks an existing margin.
			if (getLastVisiblePosition() == totalItemCount - 1 && (footer.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterMargin(-deltaY / PULL_DAMPING_FACTOR);
			}
			break;
		// Up, cancel and any other action: a release past the threshold loads, and the footer is
		// then animated back.
		default:
			lastTouchY = -1;
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (pullLoadEnabled && !loadingMore && footer.getBottomMargin() > FOOTER_LOAD_THRESHOLD) {
					startLoadMore();
					showProgressBar();
				}
				resetFooterMargin();
			}
			break;
		}
		// Always passed on so that normal list scrolling continues.
		return super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame sets the margin, schedules another frame and tells
		// an update listener about the scroll-back.
		if (scroller.computeScrollOffset()) {
			if (scrollBackState != SCROLL_BACK_NONE) {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrollListener();
		}
		super.computeScroll();
	}

	public void setSubjectListViewListener(SubjectListViewLoadListener paramSubjectListViewListener) {
		loadListener = paramSubjectListViewListener;
	}

	public void setSubjectListViewScrollListener(SubjectListViewScrollListener paramSubjectListViewScollListener) {
		scrollListenerExtra = paramSubjectListViewScollListener;
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView paramAbsListView, int paramInt) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(paramAbsListView, paramInt);
		}
		scrollState = paramInt;
		// Starts loading ahead of the end. With 20 items, it fires once the last visible position
		// is 16 or more.
		if (pullLoadEnabled && !loadingMore && getLastVisiblePosition() >= totalItemCount - 4) {
			startLoadMore();
		}
		// The progress bar appears only once the very last item is visible.
		if (loadingMore && getLastVisiblePosition() == totalItemCount - 1) {
			showProgressBar();
		}
	}

	@Override
	public void onScroll(PLA_AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
		this.totalItemCount = paramInt3;
		if (scrollListener != null) {
			scrollListener.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
		}
		// The header counts as hidden once its top is more than 20 px above the list. headerAtTop
		// makes each hidden or shown event fire once per transition.
		int validateTop = -20;
		int headerTop = header.getTop();
		if (headerTop < validateTop && !headerAtTop) {
			headerAtTop = true;
			// The extra listener is called without a null check, so it must be set before
			// scrolling happens.
			scrollListenerExtra.onHeaderHidden();
		}
		// The header is reported shown again only when the first item is visible and its top is
		// back within 20 px.
		if ((paramInt1 == 0 && headerAtTop) && headerTop > validateTop) {
			headerAtTop = false;
			scrollListenerExtra.onHeaderShown();
		}
		// Every item from the first visible one onward is on screen. The child index is the last
		// child's offset: first 10, visible 5 and total 15 give index 4. Bottom is reported only
		// when that child's bottom equals the list height.
		if (paramInt2 + paramInt1 == paramInt3) {
			headerAtTop = true;
			View localView = getChildAt(paramInt3 - paramInt1 - 1);
			if ((localView != null) && (localView.getBottom() == paramAbsListView.getHeight())) {
				scrollListenerExtra.onScrollToBottom();
			}
		}

	}

	/**
	 * Colours the menu bar and tabs only for the channel of the current tab. A value of 2 with the
	 * header flush at the top animates to the title bar colour. A value of 1 within the range
	 * blends between the two colours. A value of 2 past the range restores the default. Each case
	 * records the colour in tabColors for this channel.
	 */
	@SuppressLint("NewApi")
	private void updateTitleBarColor(int paramInt1) {
		if (MainFragmentActivity.currentTabIndex == channelId) {
			// The blend range is 40% of screen height, for example 400 px on a 1000 px screen.
			int rate = (int) (APDApplication.screenHeight * 0.4f);
			if (header != null) {
				int headerTop = header.getTop();
				if (headerTop == 0 && getFirstVisiblePosition() == 0 && paramInt1 == 2) {
					// ObjectAnimator exists only from API 11, so older devices set the colour
					// directly.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						AnimatorSet set = new AnimatorSet();
						ObjectAnimator animator1 = ObjectAnimator.ofInt(((MainFragmentActivity) activity).menuBar, "BackgroundColor",
								new int[] { currentTitleColor, (getResources().getColor(R.color.news_title_bar_color)) });
						ObjectAnimator animator2 = ObjectAnimator.ofInt(((MainFragmentActivity) activity).slidingTabs,
								"BackgroundColor", new int[] { currentTitleColor, (getResources().getColor(R.color.news_title_bar_color)) });
						animator1.setEvaluator(new ArgbEvaluator());
						animator2.setEvaluator(new ArgbEvaluator());
						set.setDuration(500).playTogether(animator1, animator2);
						set.start();
					} else {
						((MainFragmentActivity) activity).menuBar.setBackgroundResource(R.color.news_title_bar_color);
						((MainFragmentActivity) activity).slidingTabs.setTabColor(getResources().getColor(R.color.news_title_bar_color));
					}
					MainFragmentActivity.tabColors.put(channelId, getResources().getColor(R.color.news_title_bar_color));
				} else if (headerTop <= 0 && headerTop >= -rate && getFirstVisiblePosition() == 0 && paramInt1 == 1) {
					// The last argument shrinks as the header scrolls. With a rate of 400 and
					// headerTop -100, it is 1 - 100/400 = 0.75.
					int currentColor = NewsUtils.blendColors(getResources().getColor(R.color.news_title_bar_color), defaultTitleColor, 0, 255,
							1.0f - ((float) -headerTop) / rate);
					currentTitleColor = currentColor;
					((MainFragmentActivity) activity).menuBar.setBackgroundColor(currentColor);
					((MainFragmentActivity) activity).slidingTabs.setTabColor(currentColor);
					MainFragmentActivity.tabColors.put(channelId, currentColor);
				} else if ((getFirstVisiblePosition() != 0 || headerTop < -rate) && paramInt1 == 2) {
					((MainFragmentActivity) activity).menuBar.setBackgroundColor(defaultTitleColor);
					((MainFragmentActivity) activity).slidingTabs.setTabColor(defaultTitleColor);
					MainFragmentActivity.tabColors.put(channelId, defaultTitleColor);
				}
			}
		}

	}

}
