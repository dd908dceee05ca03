// Stand-in for tkrefreshlayout's TwinklingRefreshLayout (the library is not on Maven Central): a
// small pull-to-refresh layout around one content view. Pulling down where the content is at its
// top shows the header, and past the header height starts a refresh (listener.onRefresh); pulling
// up where the content is at its end shows the footer, and past its height starts a load-more
// (listener.onLoadMore). startRefresh()/startLoadMore() start them without a pull.
// finishRefreshing() and finishLoadmore() end them, each hiding its header or footer. From the
// callers, under a shrunk name: e() tells whether it is refreshing. Sizes are in pixels. It does no
// fling overscroll, so the overscroll settings are only kept.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;

    private float headHeight;
    private float maxHeadHeight;
    private final float bottomHeight;
    private float overScrollHeight;
    private boolean enableLoadmore = true;
    private boolean enableOverScroll = true;
    private boolean overScrollRefreshShow = true;
    private boolean floatRefresh;

    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    private float downY;
    private float pulled;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragging;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        headHeight = 80 * density;
        maxHeadHeight = 2 * headHeight;
        bottomHeight = 60 * density;
        overScrollHeight = headHeight;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderHeight(float height) {
        headHeight = height;
    }

    public void setMaxHeadHeight(float height) {
        maxHeadHeight = height;
    }

    public void setOverScrollHeight(float height) {
        overScrollHeight = height;
    }

    public void setEnableOverScroll(boolean enable) {
        enableOverScroll = enable;
    }

    public void setOverScrollRefreshShow(boolean show) {
        overScrollRefreshShow = show;
    }

    /** true: the header floats over the content; false: the content moves down below it. */
    public void setFloatRefresh(boolean floating) {
        floatRefresh = floating;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setHeaderView(IHeaderView header) {
        if (headerView != null) {
            removeView(headerView.getView());
        }
        headerView = header;
        addEdgeView(header.getView(), Gravity.TOP);
    }

    public void setBottomView(IBottomView bottom) {
        if (bottomView != null) {
            removeView(bottomView.getView());
        }
        bottomView = bottom;
        addEdgeView(bottom.getView(), Gravity.BOTTOM);
    }

    private void addEdgeView(View view, int gravity) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, gravity));
    }

    /** The content: the child that is neither the header nor the footer. */
    private View content() {
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if ((headerView == null || child != headerView.getView())
                    && (bottomView == null || child != bottomView.getView())) {
                return child;
            }
        }
        return null;
    }

    /** Shows view at height h (hides it at 0) and moves the content by shift. */
    private void showEdge(View view, float h, float shift) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.height = (int) h;
        view.setLayoutParams(params);
        view.setVisibility(h > 0 ? VISIBLE : GONE);
        View content = content();
        if (content != null) {
            content.setTranslationY(shift);
        }
    }

    private void showHeader(float h) {
        if (headerView != null) {
            showEdge(headerView.getView(), h, floatRefresh ? 0 : h);
        }
    }

    private void showFooter(float h) {
        if (bottomView != null) {
            showEdge(bottomView.getView(), h, -h);
        }
    }

    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        showHeader(headHeight);
        if (headerView != null) {
            headerView.startAnim(maxHeadHeight, headHeight);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void startLoadMore() {
        if (loadingMore || !enableLoadmore) {
            return;
        }
        loadingMore = true;
        showFooter(bottomHeight);
        if (bottomView != null) {
            bottomView.startAnim(bottomHeight, bottomHeight);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /** Whether a refresh is under way. */
    public boolean e() {
        return refreshing;
    }

    /** Finishes the refresh and hides the header. */
    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) {
            headerView.onFinish();
            showHeader(0);
            headerView.reset();
        }
    }

    /** Finishes the load-more and hides the footer. */
    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
            showFooter(0);
            bottomView.reset();
        }
    }

    private boolean canScroll(int direction) {
        View content = content();
        return content != null && content.canScrollVertically(direction);
    }

    /** Starts a pull when the finger moved dy past the slop toward an edge the content is at. */
    private boolean beginDrag(float dy) {
        if (refreshing || loadingMore) {
            return false;
        }
        if (dy > touchSlop && headerView != null && !canScroll(-1)) {
            dragging = 1;
        } else if (dy < -touchSlop && enableLoadmore && bottomView != null && !canScroll(1)) {
            dragging = -1;
        }
        return dragging != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return dragging != 0 || beginDrag(ev.getY() - downY);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 && !beginDrag(dy)) {
                    return true;
                }
                if (dragging == 1) {
                    pulled = Math.min(Math.max(dy, 0), maxHeadHeight);
                    showHeader(pulled);
                    headerView.onPullingDown(pulled / headHeight, maxHeadHeight, headHeight);
                } else {
                    pulled = Math.min(Math.max(-dy, 0), 2 * bottomHeight);
                    showFooter(pulled);
                    bottomView.onPullingUp(-pulled / bottomHeight, pulled, bottomHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
                release(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                release(false);
                return true;
            default:
                return true;
        }
    }

    /** Ends a pull: a release (not a cancel) past the header or footer height starts its work. */
    private void release(boolean released) {
        if (dragging == 1) {
            if (released && pulled >= headHeight) {
                startRefresh();
            } else {
                headerView.onPullReleasing(pulled / headHeight, maxHeadHeight, headHeight);
                showHeader(0);
                headerView.reset();
            }
        } else if (dragging == -1) {
            if (released && pulled >= bottomHeight) {
                startLoadMore();
            } else {
                bottomView.onPullReleasing(-pulled / bottomHeight, pulled, bottomHeight);
                showFooter(0);
                bottomView.reset();
            }
        }
        dragging = 0;
        pulled = 0;
    }
}
