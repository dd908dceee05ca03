/*
 * A multi-column waterfall list with a header image and tips and two footer views. The user can
 * drag the footer up past the last item to request more data, and the host activity's menu bar and
 * sliding tabs change color as the header scrolls away. Touch moves grow the footer's bottom
 * margin; on release the list either starts a load or springs the margin back through the
 * Scroller, and computeScroll applies each animation step. The list is its own scroll listener, so
 * onScroll keeps totalItemCount current for the touch and preload checks, and onScrollStateChanged
 * stores the state that picks the title bar color. Call setActivityInfo before
 * setBreakNewsAdapter, and call resetLoadMore when each load ends.
 */
package com.dradano.view.waterfall;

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
import com.dradano.utils.ThemeManager;
import com.dradano.view.pla.lib.PLA_AbsListView;

import java.util.ArrayList;

/**
 * 多列网格
 *
 */
public class BreakNewsWListView extends WaterFallListView implements PLA_AbsListView.OnScrollListener {

    private ArrayList<NewsSummary> newsList = new ArrayList<NewsSummary>();

    /**
     * Runs the footer spring-back: springBackFooter starts it and computeScroll copies its current
     * Y into the footer margin on each frame.
     */
    private Scroller scroller;
    private PLA_AbsListView.OnScrollListener scrollListener;
    private BreakNewsListener loadMoreListener;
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
     * Copied from the latest onScroll call, because the touch and preload checks run outside that
     * callback and compare the last visible position against it.
     */
    private int totalItemCount;
    /**
     * Becomes nonzero once springBackFooter has started a spring-back, and from then on
     * computeScroll copies the scroller position into the footer margin.
     */
    private int footerResetting;
    /**
     * Latest state from onScrollStateChanged, or -1 until the first one arrives; no title bar
     * branch matches -1, so the colors stay as they are until then.
     */
    private int scrollState;

    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;

    private static final int SCROLL_DURATION = 20;
    /**
     * Footer bottom margin in pixels that a drag must exceed before a release starts a load.
     */
    private static final int PULL_THRESHOLD = 30;

    /**
     * Divides finger movement so the footer grows more slowly than the finger moves: an upward
     * move of 36 px adds 20 px of margin.
     */
    private static final float PULL_RESISTANCE = 1.8f;

    private Context context;

    public BreakingNewsListViewHeader header;

    /**
     * Background color passed to setActivityInfo; onScroll copies it back into bgColor outside
     * night mode.
     */
    private int normalBgColor = 0;
    private int bgColor = 0;
    private int tabIndex;

    private Activity activity;

    /**
     * Last blended title bar color; the animation back to the title bar color starts from it.
     */
    private int lastBgColor = 0;

    /**
     * interface triggered when loading more data
     *
     */
    public interface BreakNewsListener {
        /**
         * Called each time a load begins, either from a release past the threshold or from the
         * preload check near the end of the list.
         */
        void startLoadMore();

        //显示加载数据
        void showProgressBar();
    }

    public BreakNewsWListView(Context context) {
        super(context);
        this.scrollState = -1;
        init(context);
    }

    public BreakNewsWListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollState = -1;
        init(context);
    }

    public BreakNewsWListView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /**
     * The header is created once and gets the activity stored by setActivityInfo. That activity
     * must be a MainFragmentActivity or the cast throws, and without a prior setActivityInfo the
     * header gets null.
     */
    public void setBreakNewsAdapter(ListAdapter adapter, String tag) {

        if (header == null) {
            header = new BreakingNewsListViewHeader(context, (MainFragmentActivity) activity, tag);
            addHeaderView(header);
        }
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
            addFooterView(footerTips);
        }
        super.setAdapter(adapter);
    }

    /**
     * 更新头部图片和提示文字
     *
     * @param imageUrl
     * @param tips
     */
    public void updateHeader(String imageUrl, String tips) {
        // A null or empty imageUrl skips the whole update, including the tips text. A non-empty
        // one needs the header, which exists only after setBreakNewsAdapter.
        if (!TextUtils.isEmpty(imageUrl)) {
            header.updateTips(imageUrl, tips);
        }
    }

    public boolean isTipsShowing() {
        return tipsShowing;
    }

    //显示底部提示
    public void showTips() {
        this.tipsShowing = true;
        footerTips.showTips();
    }

    //隐藏底部提示
    public void hideTips() {
        this.tipsShowing = false;
        footerTips.hideTips();
    }

    public void setActivityInfo(Activity activity, int tabIndex, int bgColor) {
        // A null activity keeps the one stored earlier, while the tab index and colors are always
        // replaced.
        if (activity != null) {
            this.activity = activity;
        }
        this.tabIndex = tabIndex;
        this.bgColor = bgColor;
        // Both colors start equal; onScroll then switches bgColor between the night color and
        // normalBgColor.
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
            footer.setOnClickListener(new BreakNewsFooterClickListener(this));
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
     * BreakNewsBottomScrollListener receives it.
     */
    private void notifyBottomScroll() {
        if (scrollListener instanceof BreakNewsBottomScrollListener) {
            ((BreakNewsBottomScrollListener) scrollListener).onScrollToBottom(this);
        }
    }

    /**
     * Adds delta to the footer margin. While loads are allowed and none is running, the footer
     * goes to state 1 above PULL_THRESHOLD and to state 0 at or below it. Example: margin 15 plus
     * delta 20 gives 35, which is above 30, so state 1.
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
     * less needs no animation and is left as it is.
     */
    private void springBackFooter() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            footerResetting = 1;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            // The redraw that follows calls computeScroll, which applies the first animation step.
            invalidate();
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        // The footer stays in state 2 until resetLoadMore or setPullLoadEnable(true) changes it.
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
                // A negative deltaY means the finger moved up.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();

                // Only at the last item: an upward move grows the margin, and once the margin is
                // positive a downward move shrinks it again, because -deltaY is then negative.
                if (getLastVisiblePosition() == totalItemCount
                        - 1 && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // the last view's bottom margin is up to all screen
                    // overscroll
                    // no use overScrollBy because many cellphone has not the
                    // function
                    updateFooterMargin(-deltaY / PULL_RESISTANCE);
                }
                break;
            // Any other action, such as up or cancel, ends the gesture.
            default:
                lastY = -1; // reset
                // On release at the last item, a margin above PULL_THRESHOLD starts a load and
                // shows progress; the footer springs back in both cases.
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
    public void setMultiWListViewListener(BreakNewsListener l) {
        loadMoreListener = l;
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }

        // Stored for updateTitleBarColor. Before the first onScroll, totalItemCount is 0, so the
        // preload check below compares against -4 and passes for any last visible position of -4
        // or more.
        this.scrollState = scrollState;

        // 接近底部时预加载
        if (pullLoadEnabled && !loadingMore && getLastVisiblePosition() >= totalItemCount - 4) {
            // Preloads once the last visible position is within 3 of the end. With 20 items,
            // position 16 or later triggers it.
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


        // bgColor is worked out again on every scroll, so a theme change shows on the next scroll.
        if (ThemeManager.getCurrentMode().equals(ThemeManager.ThemeMode.NIGHT)) {
            bgColor = getResources().getColor(R.color.slid_backgroundColor);
        } else {
            bgColor = normalBgColor;
        }

        // Uses the stored state, because onScroll does not receive one.
        updateTitleBarColor(this.scrollState);
    }

    /**
     * 头部在 0 ~ 0.4 倍高度范围内滑动时标题栏颜色渐变
     *
     * @param scrollState
     */

    @SuppressLint("NewApi")
    private void updateTitleBarColor(int scrollState) {

        // Only the list for the tab currently shown in MainFragmentActivity changes the shared
        // bars; lists for other tabs do nothing here.
        if (MainFragmentActivity.currentTabIndex == tabIndex) {
            // logo头部高度
            int logoTop = (int) (APDApplication.screenWidth * 0.4f);

            // logoTop is 0.4 of the screen width, for example 432 px on a screen 1080 px wide.
            if (header != null) {
                int scrollTop = header.getTop();

                // scrollTop = 0
                if (scrollTop == 0 && getFirstVisiblePosition() == 0 && scrollState == 2) {

                    // The animator path needs API 11; older devices switch straight to the title
                    // bar color.
                    if (Build.VERSION.SDK_INT >= 11) {
                        AnimatorSet set = new AnimatorSet();

                        // ObjectAnimator reaches setBackgroundColor through the "BackgroundColor"
                        // property name, and the fade starts from lastBgColor so it continues from
                        // the last blended color.
                        ObjectAnimator objectAnimatorColor1 = ObjectAnimator.ofInt(((MainFragmentActivity) activity).menuBar, "BackgroundColor", lastBgColor, getResources().getColor(R.color.news_title_bar_color));
                        ObjectAnimator objectAnimatorColor2 = ObjectAnimator.ofInt(((MainFragmentActivity) activity).slidingTabs, "BackgroundColor", lastBgColor, getResources().getColor(R.color.news_title_bar_color));
                        // ArgbEvaluator interpolates each color channel on its own; interpolating
                        // the packed int would pass through unrelated colors.
                        objectAnimatorColor1.setEvaluator(new ArgbEvaluator());
                        objectAnimatorColor2.setEvaluator(new ArgbEvaluator());
                        set.setDuration(500).playTogether(objectAnimatorColor1, objectAnimatorColor2);
                        set.start();

                    } else {
                        ((MainFragmentActivity) activity).menuBar.setBackgroundResource(R.color.news_title_bar_color);
                        ((MainFragmentActivity) activity).slidingTabs.setBackgroundColor(getResources().getColor(R.color.news_title_bar_color));
                    }

                    // Each branch records the color it applied for this tab in the shared
                    // tabColors map.
                    MainFragmentActivity.tabColors.put(tabIndex, getResources().getColor(R.color.news_title_bar_color));
                } else if (scrollTop <= 0 && scrollTop >= -logoTop
                        && getFirstVisiblePosition() == 0
                        && scrollState == 1) {

                    // The last argument goes from 1 with the header at the top down to 0 at
                    // -logoTop. With logoTop 432 and scrollTop -216 it is 1 - 216/432 = 0.5.
                    int color = NewsUtils.blendColors(getResources().getColor(R.color.news_title_bar_color), bgColor, 0, 255, 1 - -scrollTop / (float) logoTop);
                    // Saved as the start color for the next animation in the first branch.
                    lastBgColor = color;
                    ((MainFragmentActivity) activity).menuBar.setBackgroundColor(color);
                    ((MainFragmentActivity) activity).slidingTabs.setBackgroundColor(color);
                    MainFragmentActivity.tabColors.put(tabIndex, color);

                } else if ((getFirstVisiblePosition() != 0 || scrollTop < -logoTop)
                        && scrollState == 2) {
                    // 非顶部
                    ((MainFragmentActivity) activity).menuBar.setBackgroundColor(bgColor);
                    ((MainFragmentActivity) activity).slidingTabs.setBackgroundColor(bgColor);
                    MainFragmentActivity.tabColors.put(tabIndex, bgColor);
                }

            }
        }
    }

    // 扩展 ListView 监听事件， 监听 ListView 是否到底部
    public interface BreakNewsBottomScrollListener extends PLA_AbsListView.OnScrollListener {
        /**
         * Called from computeScroll on every frame of the footer spring-back, with this list as
         * the argument.
         */
        void onScrollToBottom(View list);
    }
}
