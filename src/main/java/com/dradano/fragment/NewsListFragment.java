/*
 * Shows a news menu as a RecyclerView list inside a pull-to-refresh layout and sends every load
 * result through a Handler to update the UI. A load starts in onActivityCreated, on a pull-down
 * refresh or on a tap on the retry tip, each time via loadData. Results come back through the four
 * NewsMenuFragment callbacks, which copy summaries into newsList and newsMenu and post MSG_ codes
 * that NewsListHandler turns into adapter updates, toasts and refresh-state changes. A
 * MSG_NO_RESPONSE posted 30 seconds ahead acts as a timeout; onMenuLoadedWithResult,
 * onMenuLoadFail, onNetworkError and onStop remove it. The helper listener and runnable classes
 * keep a reference to this fragment and read its package-private fields directly.
 */
package com.dradano.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.activity.NewsDetailActivity;
import com.dradano.activity.WebNewsActivity;
import com.dradano.bean.NewsMenu;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;
import com.dradano.view.adapter.NewsListAdapter2;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.ArrorLoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NewsListFragment extends NewsMenuFragment implements AdapterView.OnItemClickListener {

    /**
     * Message codes handled by NewsListHandler, which matches them by their literal values, so
     * changing a value here means changing the matching case there too.
     */
    private static final int MSG_LOAD_NEWS_SUCCESS = 222;
    private static final int MSG_LOAD_CACHED_SUCCESS = 333;
    private static final int MSG_LOAD_FAIL = 444;
    private static final int MSG_NETWORK_FAIL = 555;
    private static final int MSG_NO_RESPONSE = 666;
    private static final int MSG_CLOSE_REFRESH = 777;
    private static final int MSG_LOAD_NO_CHANGE = 888;
    private static final int MSG_REFRESH_DATA = 1000;

    /**
     * Milliseconds a load may run before MSG_NO_RESPONSE fires the no-response failure;
     * RefreshListener uses the same value as a literal.
     */
    private static final int NO_RESPONSE_TIMEOUT = 30000;

    /**
     * onCreate replaces this with the pager position MainFragmentActivity puts under
     * "news_fragment_position_key", or with "2222" when the fragment has no arguments.
     */
    String position = "1111";
    /**
     * Summaries of the last delivered menu, replaced wholesale by onMenuLoaded and by updated
     * results, and handed to the adapter when the handler rebinds.
     */
    ArrayList<NewsSummary> newsList = new ArrayList<NewsSummary>();
    /**
     * Starts as an empty NewsMenu, so it is non-null before the first result; previous-news
     * navigation and the empty-list fallback read its previous menu id.
     */
    NewsMenu newsMenu = new NewsMenu();
    /**
     * Builds the list and the refresh layout but loads nothing; loading starts in
     * onActivityCreated.
     */
    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_news_list,
                container, false);

        retryTipView = v.findViewById(R.id.retryTipView);
        // Touching the retry tip starts a fresh load with a progress dialog through
        // RetryTouchListener.
        retryTipView.setOnTouchListener(retryTouchListener);

        topCover = (ImageView) v.findViewById(R.id.default_top_cover);

        adapter = new NewsListAdapter2(getActivity());
        recyclerView = (RecyclerView) v.findViewById(R.id.list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        if (Build.VERSION.SDK_INT > 11) {
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        recyclerView.setAdapter(adapter);
        // Scroll events drive the title bar and tab strip colors through
        // NewsMenuFragment.updateTabColor.
        recyclerView.setOnScrollListener(scrollListener);

        refreshLayout = (TwinklingRefreshLayout) v.findViewById(R.id.swiperefresh);

        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ProgressLayout headerView = new ProgressLayout(getContext());
        refreshLayout.setFloatRefresh(true);

        // 下拉刷新最大值
        refreshLayout.setHeaderHeight(310);
        refreshLayout.setMaxHeadHeight(600);
        refreshLayout.setOverScrollHeight(350);

        // 是否允许加载更多
        refreshLayout.setEnableLoadmore(true);
        headerView.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);

        // Pulling up at the end calls RefreshListener.onLoadMore, which opens the previous-news
        // list instead of appending items.
        ArrorLoadingView bottomView = new ArrorLoadingView(getContext());
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(bottomView);
        return v;
    }

    /**
     * The position string comes from the same argument key that super.onCreate reads as
     * pagerPosition.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments() != null ? String.valueOf(getArguments().getInt("news_fragment_position_key")) : "2222";
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arms the no-response timeout before the load, so a load that never reports back still
        // ends in a visible failure.
        handler.sendEmptyMessageDelayed(MSG_NO_RESPONSE, NO_RESPONSE_TIMEOUT);
        // Empty type and menu ids ask for the latest menu with a forced cache refresh; the result
        // reports updateInfo 0 because the menu id is empty.
        loadData(true, "", "");
    }

    /**
     * Called from many handler paths whether a dialog is up or not; it only dismisses a showing
     * dialog and logs any exception from dismiss instead of throwing it.
     */
    final void dismissProgressDialog() {
        if(progressDialog != null && progressDialog.isShowing()) {
            try {
                // dismiss it
                progressDialog.dismiss();
            } catch (Exception e) {
                // exception dismissing progress dialog
                Logger.printExceptionDebug(e, "exception when progress dialog dismiss");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (refreshLayout != null) {
            // A new RefreshListener replaces the previous one on each start; nothing is set when
            // the view was never created.
            refreshLayout.setOnRefreshListener(new RefreshListener(this));
        }
        Logger.logDebug("used memory after NewsListFragment(" + position + ") : " + Runtime.getRuntime().totalMemory());
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        // Redraws the adapter 600 ms after resuming, through the same handler that carries the
        // load messages.
        handler.postDelayed(new AdapterRefreshRunnable(this), 600);
        // Page tracking for the analytics SDK starts here and ends in onPause, so the two calls
        // stay paired.
        MobclickAgent.onPageStart("NewsListFragment");
        Logger.logDebug("youmeng: onResume");
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewsListFragment");
        Logger.logDebug("youmeng: onPause");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        if (Build.VERSION.SDK_INT < 11) {
            PreferenceStore.saveReadedNewsId(newsList.get(index).getNewsId(), "1", System.currentTimeMillis() + "");
            if (TextUtils.isEmpty(newsList.get(index).getUrl())) {
                Intent i = new Intent(getActivity(), NewsDetailActivity.class);
                i.putExtra("newsid", newsList.get(index).getNewsId());
                startActivity(i);
            } else {
                Intent i = new Intent(getActivity(), WebNewsActivity.class);
                i.putExtra("MARK_URL", newsList.get(index).getUrl());
                i.putExtra("NEWS_SOURCE", newsList.get(index).getSource());
                i.putExtra("NEWS_TYPE", newsList.get(index).getTypeName());
                startActivity(i);
            }
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
        }
    }

    @Override
    public void onMenuLoaded(NewsMenu menu, int updateInfo) {
        //set cached data
        newsList.clear();
        newsMenu = menu;
        for (NewsSummary news : menu.getNewsSummaryList()) {
            newsList.add(news);
        }
        if (newsList.size() > 0) {
            handler.sendEmptyMessage(MSG_LOAD_CACHED_SUCCESS);
        }
    }

    @Override
    public void onMenuLoadedWithResult(NewsMenu menu, boolean updated, int updateInfo) {
        handler.removeMessages(MSG_NO_RESPONSE);
        if (updated) {
            newsMenu = menu;
            newsList.clear();
            for (NewsSummary news : menu.getNewsSummaryList()) {
                newsList.add(news);
            }
            handler.sendEmptyMessage(MSG_LOAD_NEWS_SUCCESS);
        } else {
            handler.sendEmptyMessage(MSG_LOAD_NO_CHANGE);
        }
        // With still no items, loads the menu before the current one, for example after an
        // unchanged but empty result; that load reports updateInfo 1 because its menu id is not
        // empty.
        if (newsList.size() <= 0) {
            Logger.logDebug("top news data set is empty, load yesterday's data");
            loadData(true, "", newsMenu.getPreviousMenuId()); //try load previous day's data
        }
    }

    @Override
    public void onNetworkError(int loadAction) {
        handler.removeMessages(MSG_NO_RESPONSE);
        handler.sendEmptyMessage(MSG_NETWORK_FAIL);
    }

    @Override
    public void onMenuLoadFail(int loadAction) {
        handler.removeMessages(MSG_NO_RESPONSE);
        handler.sendEmptyMessage(MSG_LOAD_FAIL);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onStop()
     */
    @Override
    public void onStop() {
        // Stopping drops any visible progress dialog and the pending no-response timeout, so that
        // failure toast cannot appear while the fragment is stopped.
        super.onStop();
        dismissProgressDialog();
        handler.removeMessages(MSG_NO_RESPONSE);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onDestroyView()
     */
    @Override
    public void onDestroyView() {
        // Queued messages are removed before the view is torn down, because the handler would
        // otherwise touch retryTipView, refreshLayout and the adapter.
        cancelPendingMessages();
        super.onDestroyView();
        Logger.logDebug("onDestroyView NewsListFragment");
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        cancelPendingMessages();
        super.onDestroy();
        Logger.logDebug("onDestroy NewsListFragment");
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onDetach()
     */
    @Override
    public void onDetach() {
        cancelPendingMessages();
        super.onDetach();
        Logger.logDebug("onDetach NewsListFragment");
    }

    /**
     * Removes every MSG_ code this fragment defines from the shared handler; onDestroyView,
     * onDestroy and onDetach each call it, which does nothing when the queue is already empty.
     */
    private void cancelPendingMessages() {
        handler.removeMessages(MSG_NO_RESPONSE);
        handler.removeMessages(MSG_LOAD_NEWS_SUCCESS);
        handler.removeMessages(MSG_LOAD_CACHED_SUCCESS);
        handler.removeMessages(MSG_LOAD_FAIL);
        handler.removeMessages(MSG_NETWORK_FAIL);
        handler.removeMessages(MSG_CLOSE_REFRESH);
        handler.removeMessages(MSG_LOAD_NO_CHANGE);
        handler.removeMessages(MSG_REFRESH_DATA);
    }

    /**
     * Uses the first item only and does nothing on an empty list. The third argument is the
     * publish-time text shown after "publish_time_tips".
     */
    private void shareTopNews() {
        if (newsList.size() > 0) {
            NewsUtils.bindNewsDetailViews(getActivity(),
                    newsList.get(0).getContent(), NewsUtils.formatRelativeTime(NewsUtils.parseLongSafe(newsList.get(0).getPublishTime())));
        }
    }

    /**
     * Set by RetryTouchListener when a retry starts, and dismissed by the NewsListHandler paths
     * for results and failures.
     */
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    ImageView topCover;
    View retryTipView;

    NewsListAdapter2 adapter;
    TwinklingRefreshLayout refreshLayout;
    /**
     * Receives all MSG_ codes; because it is created at field initialisation, it uses the looper
     * of the thread that constructs the fragment.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new NewsListHandler(this);

    View.OnClickListener previousNewsClickListener = new PreviousNewsClickListener(this);

    View.OnTouchListener retryTouchListener = new RetryTouchListener(this);

    private Button button;

    /**
     * Updated by NewsScrollListener whenever the scroll state changes.
     */
    int firstVisiblePosition;
    int lastVisiblePosition;

    RecyclerView.OnScrollListener scrollListener = new NewsScrollListener(this);

}
