/*
 * Shows a news category as a waterfall list with a header summary, pull-to-refresh and load-more
 * paging. Results from showNewsList and appendNewsList are merged into newsGroupsById, copied in
 * order into newsGroups, and followed by a done or no-more message to handler. WaterfallHandler
 * then moves newsGroups into the header and adapter on the handler's thread and clears the list.
 * The refresh, load-more and error paths also post messages, some of them delayed as timeouts, so
 * most view changes happen in WaterfallHandler rather than here. Flags such as pendingRefresh,
 * noMoreData, shouldRefresh and dataLoaded are shared with the handler and with the page and touch
 * listeners.
 */
package com.dradano.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.activity.MainFragmentActivity;
import com.dradano.activity.NewsDetailActivity;
import com.dradano.activity.WebActivity;
import com.dradano.activity.WebNewsActivity;
import com.dradano.bean.NewsGroup;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.NewsUtils;
import com.dradano.view.anim.AnimationAdapter;
import com.dradano.view.anim.AnimationWrapper;
import com.dradano.view.circularprogressbar.CircularProgressBar;
import com.dradano.view.circularprogressbar.CircularProgressDrawable;
import com.dradano.view.pla.lib.PLA_AdapterView;
import com.dradano.view.slidingtab.MultiSwipeRefreshLayout;
import com.dradano.view.waterfall.MultiWListView;
import com.dradano.view.waterfall.NewsWaterfallAdapter;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressLint("InflateParams")
public class WaterfallFragment extends NewsListBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        PLA_AdapterView.OnItemClickListener, MultiWListView.LoadMoreListener {

    /**
     * WaterfallHandler switches on these literal values, so renumbering a code means changing it
     * there as well.
     */
    final private int msgRefreshDone = 1001;
    final private int msgLoadMoreDone = 1002;
    final private int msgNewDataDone = 1003;
    final private int msgLoadMoreFailed = 1004;
    final private int msgNetworkError = 1005;
    final private int msgServerError = 1006;
    final private int msgNoMore = 1007;
    final private int msgHideFooter = 1008;
    final private int msgRefreshTimeout2 = 1009;
    final private int msgListTimeout = 1010;

    /**
     * Delay in milliseconds before the refresh timeout (1009) and the load-more timeout (1010)
     * fire.
     */
    private final int timeoutMillis = 15000;
    /**
     * Package-visible so WaterfallPageListener can post it and WaterfallHandler can match it.
     */
    static final int msgPageSwitchTimeout = 1015;

    @Override
    public void onShowProgress() {
        // The footer spinner appears only while more pages may exist; once message 1007 sets
        // noMoreData, the footer stays hidden.
        if (!noMoreData) {
            footerContent.setVisibility(View.VISIBLE);
            CircularProgressDrawable d = (CircularProgressDrawable) footerProgressBar.getIndeterminateDrawable();
            d.start();
        }
    }

    private String formatTime(long time) {
        Date date = new Date();
        date.setTime(time);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * WaterfallPageListener clears this on a first visit to a tab so WaterfallHandler leaves the
     * swipe spinner running; the page-switch timeout sets it back to true.
     */
    boolean shouldRefresh = true;

    @Override
    public void onRefresh() {
        shouldRefresh = true;
        pendingRefresh = true;
        noMoreData = false;
        // Emptying the map makes the coming result replace the list instead of merging with older
        // groups.
        newsGroupsById.clear();
        // If nothing answers in 15000 ms, case 1009 stops the spinner and shows the retry tip;
        // cases 1001, 1002 and 1005 remove this timeout.
        handler.sendEmptyMessageDelayed(msgRefreshTimeout2, timeoutMillis);
        if (!NewsUtils.isNetworkAvailable()) {
            refreshData(newsTypeId, pageSize, String.valueOf(0), true);
        }
        refreshData(newsTypeId, pageSize, String.valueOf(0), false);
    }

    String newsTypeId;
    String categoryName;
    MultiWListView waterfallListView;
    NewsWaterfallAdapter waterfallAdapter;
    MultiSwipeRefreshLayout swipeRefreshLayout;
    /**
     * True while a refresh is awaited; case 1003 in WaterfallHandler uses it to update the header
     * as well as the adapter.
     */
    boolean pendingRefresh = false;
    /**
     * Set when a result has fewer than pageThreshold groups; onLoadMore then only resets the
     * list's load-more state, and onRefresh clears the flag.
     */
    boolean noMoreData = false;
    /**
     * Set by the first refresh-done message; WaterfallPageListener ignores page changes until
     * then.
     */
    boolean dataLoaded = false;
    int pagerPosition2;
    /**
     * Ordered copy of newsGroupsById; WaterfallHandler displays it and then clears it.
     */
    ArrayList<NewsGroup> newsGroups = new ArrayList<NewsGroup>();
    /**
     * Keyed by each group's first news id. Insertion order sets the list order, and a repeated id
     * replaces the group while keeping its first slot.
     */
    LinkedHashMap<String, NewsGroup> newsGroupsById = new LinkedHashMap<String, NewsGroup>();
    String pageSize = "10";
    LinearLayout retryTipLayout;
    View loadingView;
    CircularProgressBar footerProgressBar;
    View footerContent;
    private AnimationAdapter animAdapter;
    private int typeColor;
    /**
     * A result with at least this many groups counts as a full page; fewer groups mean no more
     * data.
     */
    private int pageThreshold = 5;
    /**
     * Number of merged groups whose position is 1; it is recounted on every result and used in the
     * page index in onLoadMore.
     */
    private int newCount = 0;
    ProgressDialog progressDialog;
    /**
     * WaterfallHandler rebuilds this list and the next one on every message, from the groups with
     * position 0 and 1.
     */
    CopyOnWriteArrayList<NewsSummary> typeZeroSummaries;
    CopyOnWriteArrayList<NewsSummary> typeOneSummaries;
    private boolean initialFlag = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Without arguments it uses an empty type id and category name, position 1 and color 0.
        newsTypeId = args == null ? "" : args.getString("news_type_id_key");
        pagerPosition2 = args == null ? 1 : args.getInt("news_fragment_position_key");
        typeColor = args == null ? 0 : args.getInt("news_type_color_key");
        categoryName = args == null ? "" : args.getString("news_category_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.multi_water_fall_fragment, null);
        waterfallListView = (MultiWListView) layout.findViewById(R.id.water_fall_listview);
        waterfallListView.setMultiWListViewListener(this);
        waterfallListView.setOnItemClickListener(this);
        waterfallListView.setPullLoadEnable(true);
        waterfallListView.setActivityInfo(getActivity(), pagerPosition2, typeColor);

        swipeRefreshLayout = (MultiSwipeRefreshLayout) layout.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setSwipeableChildren(R.id.water_fall_listview);
        swipeRefreshLayout.setOnRefreshListener(this);

        waterfallAdapter = new NewsWaterfallAdapter(getActivity(), categoryName);
        // From API 11 the adapter is wrapped in an AnimationAdapter with a 200 ms argument; older
        // versions get the plain adapter.
        if (Build.VERSION.SDK_INT >= 11) {
            animAdapter = new AnimationAdapter(new AnimationWrapper(waterfallAdapter), 200L, false);
            animAdapter.setListView(waterfallListView);
            waterfallListView.setHeaderAdapter(animAdapter, newsTypeId);
        } else {
            waterfallListView.setHeaderAdapter(waterfallAdapter, newsTypeId);
        }

        // Starts the first load at once with pendingRefresh set, so the first result also fills
        // the header; loadingView stays visible until WaterfallHandler handles any message.
        pendingRefresh = true;
        newsGroupsById.clear();
        refreshData(newsTypeId, pageSize, String.valueOf(0), true);

        loadingView = layout.findViewById(R.id.water_fall_loading);
        loadingView.setVisibility(View.VISIBLE);

        footerProgressBar = (CircularProgressBar) layout.findViewById(R.id.listview_footer_progressbar);
        footerContent = layout.findViewById(R.id.listview_footer_content);
        footerContent.setOnClickListener(null);
        retryTipLayout = (LinearLayout) layout.findViewById(R.id.retryTipView);
        // A tap on the retry tip reloads from page "0" through TouchRefreshListener.
        retryTipLayout.setOnTouchListener(touchListener);

        waterfallListView.hideFooterTips();
        // The page listener is attached only when the host has sliding tabs; the cast throws if
        // the host is not a MainFragmentActivity.
        MainFragmentActivity activity = (MainFragmentActivity) getActivity();
        if (activity != null && activity.slidingTabs != null) {
            activity.slidingTabs.setOnPageChangeListener(new WaterfallPageListener(this, activity));
        }

        return layout;
    }

    /**
     * Built in the field initializer, so it exists before onCreateView sets it on retryTipLayout.
     */
    private TouchRefreshListener touchListener = new TouchRefreshListener(this);

    @Override
    public void onLoadMore() {
        // Stops the swipe spinner if it is shown before handling the load-more request.
        if (swipeRefreshLayout.isShown())
            swipeRefreshLayout.setRefreshing(false);
        if (noMoreData) {
            waterfallListView.resetLoadMoreState();
        } else {
            // Case 1010 ends loading and updates the retry tip if no answer comes within 15000 ms.
            handler.sendEmptyMessageDelayed(msgListTimeout, timeoutMillis);
            // The page index is the adapter count times two, minus newCount, plus one; with 10
            // rows and newCount 3 that is 10 * 2 - 3 + 1 = 18, sent as "18".
            refreshData(newsTypeId, pageSize, String.valueOf(waterfallAdapter.getCount() * 2
                    - newCount + 1), false);
        }
    }

    final void finishLoading() {
        pendingRefresh = false;
        // The footer is hidden 100 ms later through message 1008, and the load-more timeout is
        // cancelled because an answer has arrived.
        handler.sendEmptyMessageDelayed(msgHideFooter, 100);
        handler.removeMessages(msgListTimeout);
        waterfallListView.resetLoadMoreState();
    }

    final void dismissProgress() {
        // Does nothing when no dialog has been created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        if (swipeRefreshLayout.isShown())
            swipeRefreshLayout.setRefreshing(false);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed first; setting waterfallListView to null makes
        // WaterfallHandler return early for any message that is still delivered.
        cancelPendingMessages();

        if (newsGroups != null)
            newsGroups.clear();

        if (waterfallAdapter != null)
            waterfallAdapter.clearItems();

        if (waterfallListView != null) {
            waterfallListView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> parent, final View view, int position, long id) {
        // Position 0 is the header and opens nothing.
        if (position > 0) {
            // The header (group 0) takes list position 0, so row p is adapter row p - 1; the row's
            // own item is its group's first summary.
            final NewsSummary summary = waterfallAdapter.getItemData(position - 1)
                    .getNewsSummaryList().get(0);
            // An empty link URL with a mark URL equal to the string "null" opens the native detail
            // screen. An empty link URL with any other mark URL opens WebNewsActivity, and a
            // non-empty link URL opens WebActivity.
            if (TextUtils.isEmpty(summary.getLinkUrl())) {
                if (summary.getMarkUrl().equals("null")) {
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    intent.putExtra("newsid", summary.getNewsId());
                    startActivity(intent);
                } else {
                    Intent intent;
                    intent = new Intent(getActivity(), WebNewsActivity.class);
                    intent.putExtra("WEB_SHARE_URL", summary.getShareUrl());
                    intent.putExtra("NEWS_TITLE", summary.getTitle());
                    intent.putExtra("MARK_URL", summary.getMarkUrl());
                    intent.putExtra("NEWS_TITLE_IMAGE", summary.getTitleImage());
                    intent.putExtra("newsid", summary.getNewsId());
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("URL", summary.getLinkUrl());
                intent.putExtra("NEWS_SOURCE", summary.getNewsSource());
                intent.putExtra("NEWS_TYPE", summary.getTypeName());
                startActivity(intent);
            }
            // Applies the same slide transition after any of the three screens starts.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
        }
    }

    @Override
    public synchronized void showNewsList(ArrayList<NewsGroup> list, int type) {
        Logger.logDebug("WaterFallFragment newsSummary ------------------ cache");
        for (NewsGroup group : list) {
            newsGroupsById.put(group.getNewsSummaryList().get(0).getNewsId(), group);
        }

        Iterator<String> iterator = newsGroupsById.keySet().iterator();
        if (newsGroups != null)
            newsGroups.clear();
        while (iterator.hasNext()) {
            newsGroups.add(newsGroupsById.get(iterator.next()));
        }
        // A position that is not a decimal integer makes parseInt throw here.
        newCount = 0;
        for (int i = 0; i < newsGroups.size(); i++) {

            if (1 == Integer.parseInt(newsGroups.get(i).getPosition())) {
                newCount++;
            }
        }

        // With pageThreshold 5, a list of 5 or more groups posts 1001 for type 0 and 1003
        // otherwise. A list of 4 posts 1007, which marks no more data and then posts 1001 itself.
        if (list != null && list.size() >= pageThreshold) {
            if (type == 0)
                handler.sendEmptyMessage(msgRefreshDone);
            else
                handler.sendEmptyMessage(msgNewDataDone);
        } else {
            handler.sendEmptyMessage(msgNoMore);
        }
    }

    @Override
    public synchronized void appendNewsList(ArrayList<NewsGroup> list, int type) {
        Logger.logDebug("WaterFallFragment newsSummary ---------------------new");
        for (NewsGroup group : list) {
            newsGroupsById.put(group.getNewsSummaryList().get(0).getNewsId(), group);
        }

        Iterator<String> iterator = newsGroupsById.keySet().iterator();
        if (newsGroups != null)
            newsGroups.clear();
        while (iterator.hasNext()) {
            newsGroups.add(newsGroupsById.get(iterator.next()));
        }
        newCount = 0;
        for (int i = 0; i < newsGroups.size(); i++) {

            if (1 == Integer.parseInt(newsGroups.get(i).getPosition())) {
                newCount++;
            }
        }

        if (list != null && list.size() >= pageThreshold) {
            if (type == 0)
                handler.sendEmptyMessage(msgRefreshDone);
            else
                handler.sendEmptyMessage(msgNewDataDone);
        } else {
            handler.sendEmptyMessage(msgNoMore);
        }
    }

    @Override
    public void showErrorView(int type) {
        if (type == 0) {
            handler.sendEmptyMessage(msgNetworkError);
        } else {
            handler.sendEmptyMessage(msgServerError);
        }
    }

    @Override
    public void hideErrorView(int type) {
        if (type == 0) {
            handler.sendEmptyMessage(msgLoadMoreDone);
        } else {
            handler.sendEmptyMessage(msgLoadMoreFailed);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new WaterfallHandler(this);
    /**
     * Set by WaterfallPageListener to the fragment whose spinner it starts; case 1015 in
     * WaterfallHandler stops that spinner.
     */
    WaterfallFragment otherFragment;

    /**
     * Removes the queued result, error, footer and timeout codes 1001 to 1010.
     */
    private void cancelPendingMessages() {
        handler.removeMessages(msgListTimeout);
        handler.removeMessages(msgRefreshTimeout2);
        handler.removeMessages(msgRefreshDone);
        handler.removeMessages(msgLoadMoreDone);
        handler.removeMessages(msgNetworkError);
        handler.removeMessages(msgNewDataDone);
        handler.removeMessages(msgLoadMoreFailed);
        handler.removeMessages(msgServerError);
        handler.removeMessages(msgHideFooter);
        handler.removeMessages(msgNoMore);
    }

    final void updateRetryTip() {
        // When any group is cached, hides the tip and posts 1001 again to show the groups;
        // otherwise shows the tip so that tapping it starts a new load.
        if (newsGroupsById.size() > 0) {
            retryTipLayout.setVisibility(View.GONE);
            handler.sendEmptyMessage(msgRefreshDone);
        } else {
            retryTipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed to onPageStart must match the one passed to onPageEnd in onPause so
        // the analytics start and end pair up.
        MobclickAgent.onPageStart("WaterFallFragment");
        Logger.logDebug("youmeng: onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WaterFallFragment");
        Logger.logDebug("youmeng: onPause");
    }
}
