/*
 * A multi-column waterfall list with two footer views that the user can drag up past the last item
 * to request more data. It also preloads, starting a load as the end of the list comes near. Touch
 * moves grow the footer's bottom margin; on release the list either starts a load or springs the
 * margin back through the Scroller, and computeScroll applies each animation step. The list
 * listens to its own scroll events, so onScroll keeps totalItemCount current for the touch and
 * preload checks. Loads are reported through KXWListener, and resetLoadMore must be called when
 * one finishes before the next can start.
 */
package com.dradano.view.waterfall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.dradano.Logger;
import com.dradano.bean.NewsSummary;
import com.dradano.view.pla.lib.PLA_AbsListView;

import java.util.ArrayList;

/**
 * 多列网格
 */
public class KXWListView extends WaterFallListView implements PLA_AbsListView.OnScrollListener {

    private ArrayList<NewsSummary> newsList = new ArrayList<NewsSummary>();

    /**
     * Runs the footer spring-back: springBackFooter starts it and computeScroll copies its current
     * Y into the footer margin on each frame.
     */
    private Scroller scroller;
    private PLA_AbsListView.OnScrollListener scrollListener;
    private KXWListener loadMoreListener;
    private WListViewFooter footer;
    private WListViewFooterTips footerTips;

    /**
     * Raw Y of the previous touch event; -1 means no gesture is in progress, and onTouchEvent then
     * takes the current event as the starting point.
     */
    private float lastY = -1;

    private boolean pullLoadEnabled;
    /**
     * Set by startLoadMore and cleared by resetLoadMore or setPullLoadEnable(true); while it is
     * set, no new load starts and drags leave the footer state alone.
     */
    private boolean loadingMore;
    /**
     * Stops the two footer views from being added again when the adapter is set more than once.
     */
    private boolean footerAdded = false;
    private boolean tipsShowing = false;

    /**
     * Copied from the latest onScroll call for the touch and preload checks, which run outside
     * that callback.
     */
    private int totalItemCount;
    /**
     * Becomes nonzero once springBackFooter has started, and from then on computeScroll copies the
     * scroller position into the footer margin.
     */
    private int footerResetting;
    private int scrollState;

    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;

    private static final int SCROLL_DURATION = 20;
    private static final int PULL_THRESHOLD = 30;

    /**
     * Divides finger movement so the footer grows more slowly than the finger moves: an upward
     * move of 18 px adds 10 px of margin.
     */
    private static final float PULL_RESISTANCE = 1.8f;

    private Context context;

    private int normalBgColor = 0;
    private int bgColor = 0;
    private int tabIndex;

    private Activity activity;


    /**
     * interface triggered when loading more data
     *
     */
    public interface KXWListener {
        /**
         * Called each time a load begins, either from a release past the threshold or from the
         * preload check.
         */
        void startLoadMore();

        //显示加载数据
        void showProgressBar();
    }

    public KXWListView(Context context) {
        super(context);
        this.scrollState = -1;
        init(context);
    }

    public KXWListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollState = -1;
        init(context);
    }

    public KXWListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.scrollState = -1;
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The list registers itself as the scroll listener, so every scroll event reaches onScroll
        // and onScrollStateChanged, which pass it on to scrollListener.
        super.setOnScrollListener(this);
        this.context = context;
        footer = new WListViewFooter(this.context);
        footerTips = new WListViewFooterTips(this.context);
    }

    public void setKXWAdapter(ListAdapter adapter, String tag) {

        // Footers are added only on the first call, so setting the adapter again does not stack
        // extra footers.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
            addFooterView(footerTips);
        }
        super.setAdapter(adapter);
    }

    /**
     * 替换新闻列表
     *
     * @param newsSummary
     * @param tips
     * @param newsList
     */
    public void updateNewsList(NewsSummary newsSummary, String tips, ArrayList<NewsSummary> newsList) {
        // A null newsSummary leaves the list unchanged. Otherwise the held list is emptied and the
        // field then points at the caller's list, so later changes the caller makes to that list
        // show here.
        if (newsSummary != null) {
            this.newsList.clear();
            this.newsList = newsList;
        }
    }

    public boolean isTipsShowing() {
        return tipsShowing;
    }

    public void showTips() {
        this.tipsShowing = true;
        footerTips.showTips();
    }

    public void hideTips() {
        this.tipsShowing = false;
        footerTips.hideTips();
    }

    public void setActivityInfo(Activity activity, int tabIndex, int bgColor) {
        // A null activity keeps the one stored earlier, while the tab index and color are always
        // replaced.
        if (activity != null) {
            this.activity = activity;
        }
        this.tabIndex = tabIndex;
        this.normalBgColor = bgColor;
    }

    /**
     * 是否允许设置为可加载状态
     *
     * @param enable
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (!pullLoadEnabled) {
            footer.collapseContent();
            footer.setOnClickListener(null);
        } else {
            // Enabling clears any pending load flag and returns the footer to state 0, so a new
            // load can start.
            loadingMore = false;
            footer.collapseContent();
            footer.setState(0);
            footer.setOnClickListener(new KXWFooterClickListener(this));
        }
    }

    /**
     * stop loading
     */
    public void resetLoadMore() {
        // Acts only while a load is running, so extra calls leave the footer state unchanged.
        if (loadingMore) {
            loadingMore = false;
            footer.setState(0);
        }
    }

    /**
     * Runs on every frame of the scroller animation; only a listener that implements
     * KXWBottomScrollListener receives it.
     */
    private void notifyBottomScroll() {
        if (scrollListener instanceof KXWBottomScrollListener) {
            ((KXWBottomScrollListener) scrollListener).onScrollToBottom(this);
        }
    }

    /**
     * Adds delta to the footer margin. While loads are allowed and none is running, the footer
     * goes to state 1 above PULL_THRESHOLD and to state 0 otherwise. Example: margin 40 plus delta
     * -15 gives 25, which is not above 30, so state 0.
     */
    private void updateFooterMargin(float delta) {
        int m = footer.getBottomMargin() + (int) delta;

        if (pullLoadEnabled && !loadingMore) {

            if (m > PULL_THRESHOLD) {
                footer.setState(1);
            } else {
                footer.setState(0);
            }
        }

        footer.setBottomMargin(m);
    }

    /**
     * Animates the margin from its current value to 0 over SCROLL_DURATION ms; a margin of 0 or
     * less is left as it is.
     */
    private void springBackFooter() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            footerResetting = 1;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        footer.setState(2);

        if (loadMoreListener != null) {
            Logger.logDebug("WaterFallFragment:  startLoadMore ");
            loadMoreListener.startLoadMore();
        }
    }

    private void showProgressBar() {
        if (loadMoreListener != null) {
            Logger.logDebug("WaterFallFragment:  showProgressBar ");
            loadMoreListener.showProgressBar();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {

        // Handles gestures whose first event is not ACTION_DOWN, so the first delta is 0 instead
        // of being measured from -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();

                // Only at the last item: an upward move, where deltaY is negative, grows the
                // margin, and once the margin is positive a downward move shrinks it again.
                if (getLastVisiblePosition() == totalItemCount
                        - 1 && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // the last view's bottom margin is up to all screen
                    // overscroll
                    // no use overScrollBy because many cellphone has not the
                    // function
                    updateFooterMargin(-deltaY / PULL_RESISTANCE);
                }
                break;
            default:
                // On up, cancel or any other action, the gesture ends. A release at the last item
                // with a margin above PULL_THRESHOLD starts a load, and the footer springs back in
                // both cases.
                lastY = -1; // reset
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    // invoke load more
                    if (pullLoadEnabled && !loadingMore && footer.getBottomMargin() > PULL_THRESHOLD) {
                        startLoadMore();
                        showProgressBar();
                    }
                    springBackFooter();
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {

        // True while the spring-back animation runs; each frame moves the footer margin closer to
        // 0.
        if (scroller.computeScrollOffset()) {
            if (footerResetting != 0) {
                // footer bouncing......
                footer.setBottomMargin(scroller.getCurrY());
            }
            // invalidate whenever computeScrollOffset is true
            postInvalidate();

            // notify bottom scroll at every scroll whenever computeScrollOffset
            notifyBottomScroll();
        }
        super.computeScroll();
    }

    /**
     * This listener receives startLoadMore when a load begins and showProgressBar when a release
     * starts a load or a running load reaches the last item.
     */
    public void setMultiWListViewListener(KXWListener l) {
        loadMoreListener = l;
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }

        // Before the first onScroll, totalItemCount is 0, so the preload check below compares
        // against -4 and passes for any last visible position of -4 or more.
        this.scrollState = scrollState;

        // 接近底部时预加载
        if (pullLoadEnabled && !loadingMore && getLastVisiblePosition() >= totalItemCount - 4) {
            // Preloads when the last visible position is at least totalItemCount - 4, for example
            // 16 of 20.
            startLoadMore();
        }
        // While a load runs, reaching the very last position asks the listener to show progress.
        if (loadingMore && getLastVisiblePosition() == totalItemCount - 1) {
            showProgressBar();
        }
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
        // Stored for onTouchEvent and onScrollStateChanged.
        this.totalItemCount = totalItemCount;

        // send to user's listener
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    // 扩展 ListView 监听事件， 监听 ListView 是否到底部
    public interface KXWBottomScrollListener extends PLA_AbsListView.OnScrollListener {
        /**
         * Called from computeScroll on every frame of the footer spring-back, with this list as
         * the argument.
         */
        void onScrollToBottom(View list);
    }
}
