/*
 * Lists older news menus in a sticky-header list, one menu per request. Each requestNews asks the
 * shared loader for the menu named by targetMenuId and arms a 30-second timeout message. The two
 * load callbacks merge the menu's summaries into an id-keyed LinkedHashMap, rebuild newsList from
 * it in insertion order, and move targetMenuId to that menu's previous id, so each later request
 * walks one menu further back. Scrolling to the bottom while idle re-adds the footer and requests
 * again, and a missing menu id extra shows a toast and finishes the activity.
 */
package com.dradano.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.bean.NewsMenu;
import com.dradano.bean.NewsSummary;
import com.dradano.view.actionbar.ActionBar;
import com.dradano.view.circularprogressbar.CircularProgressBar;
import com.dradano.view.stickylist.StickyListHeadersListView;
import com.appsflyer.AppsFlyerLib;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PreviousNewsListActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        StickyListHeadersListView.OnStickyHeaderChangedListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    /**
     * The intent extra that names the first menu to load.
     */
    public static final String EXTRA_TARGET_MENU_ID = "target_menu_id";

    /**
     * 30 * 1000 = 30000 ms.
     */
    private static final int LOAD_TIMEOUT_MS = 30 * 1000;
    private static final int MSG_TIMEOUT_A = 0xde;
    private static final int MSG_TIMEOUT_B = 0x14d;
    private static final int MSG_TIMEOUT_C = 0x1bc;
    private static final int MSG_TIMEOUT_D = 0x22b;
    /**
     * The message code that requestNews posts. onStop and onDestroy remove it.
     */
    private static final int MSG_TIMEOUT_E = 0x29a;

    com.dradano.view.adapter.NewsListAdapter3 adapter;
    ProgressDialog progressDialog;

    private StickyListHeadersListView stickyListView;
    private View retryTipView;
    private RelativeLayout footerView;
    private ActionBar actionBar;
    private CircularProgressBar loadingProgressBar;
    boolean endReached = false;
    /**
     * Once this is true, neither load callback starts another automatic follow-up request. Only
     * those callbacks set it in this class.
     */
    private boolean requesting = false;
    ArrayList<NewsSummary> newsList = new ArrayList<NewsSummary>();
    /**
     * Keyed by news id. Putting an id that is already present replaces the summary but keeps its
     * original position, because LinkedHashMap insertion order ignores re-insertion.
     */
    private LinkedHashMap<String, NewsSummary> newsMap = new LinkedHashMap<String, NewsSummary>();

    /**
     * Starts as "". onCreate replaces it with the extra, and each loaded menu then replaces it
     * with its previous id. An empty value stops scroll-triggered loading.
     */
    private String targetMenuId = "";

    @SuppressLint("HandlerLeak")
    Handler handler = new PreviousNewsHandler(this);


    /**
     * INVISIBLE hides the retry view but keeps its space in the layout.
     */
    final void hideLoading() {
        retryTipView.setVisibility(View.INVISIBLE);
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Fetches the custom action bar again and reapplies the grey styling and close listener before
     * showing it.
     */
    final void showLoading() {
        retryTipView.setVisibility(View.VISIBLE);
        actionBar = getCustomActionBar();/*actionBar 的创建*/
        actionBar.hideMenu();
        actionBar.setBackgroundColorValue("#dfdede");
        actionBar.setIconVisible(false);
        actionBar.setGreyBackVisible(true);
        actionBar.setOnActionListener(actionBarListener);
        actionBar.show();
    }

    /**
     * ActionBar 操作事件
     */
    private ActionBar.OnActionListener actionBarListener = new PreviousNewsCloseListener(this);

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_news_list);

        // iv_statu is made visible only on the API levels where the translucent status flag is
        // set.
        ImageView image = (ImageView) findViewById(R.id.iv_statu);
        // 4.4及以上版本开启
        if (Build.VERSION.SDK_INT >= 19) {
            image.setVisibility(View.VISIBLE);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            image.setVisibility(View.GONE);
        }

        APDApplication.getInstance().addActivity(this);

        AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.sendTracking(getApplicationContext());
        PushAgent.getInstance(this).onAppStart();

        loadingProgressBar = (CircularProgressBar) findViewById(R.id.pre_loading_progressbar);

        targetMenuId = getIntent().getStringExtra(EXTRA_TARGET_MENU_ID);
        // A null or empty extra ends the activity here. No views are wired and no request is made.
        if (TextUtils.isEmpty(targetMenuId)) {
            Logger.logDebug("targetMenuID is empty");
            Toast.makeText(this, R.string.get_previous_newsmenu_fail_empty_id, Toast.LENGTH_LONG).show();
            this.finish();
        } else {
            retryTipView = findViewById(R.id.retryTipView);
            retryTipView.setOnTouchListener(new PreviousNewsRefreshListener(this));


            // The footer is inflated once with no parent, and the same instance is reused by every
            // later add and remove.
            if (footerView == null) {
                footerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.pre_news_list_footer, null);
            }
            adapter = new com.dradano.view.adapter.NewsListAdapter3(this);


            stickyListView = (StickyListHeadersListView) findViewById(R.id.list);
            stickyListView.setOnItemClickListener(this);
            // The footer is attached before setAdapter and detached right after it, so the list
            // starts with no footer. onScrollStateChanged adds it back when it requests more
            // items.
            stickyListView.addFooterView(footerView);
            stickyListView.setOnScrollListener(this);
            stickyListView.setOnStickyHeaderChangedListener(this);
            stickyListView.setOnStickyHeaderOffsetChangedListener(this);
            stickyListView.setAdapter(adapter);
            stickyListView.removeFooterView(footerView);

            actionBar = getCustomActionBar();
            // On API 19 and above, the status bar height is added as top padding so the action bar
            // sits below the translucent status bar.
            if (Build.VERSION.SDK_INT >= 19) {
                actionBar.setPadding(0, APDApplication.statusBarHeight, 0, 0);
            }
            actionBar.hideMenu();
            actionBar.setBackgroundColorValue("#dfdede");
            actionBar.setIconVisible(false);
            actionBar.setGreyBackVisible(true);
            actionBar.setBackIcon(R.drawable.downarrow_apdnavi);
            actionBar.setOnActionListener(actionBarListener);


            requestNews();
        }
    }

    /**
     * Every call posts a new timeout message, so overlapping calls can leave several pending. The
     * loader's result goes to PreviousNewsMenuCallback with this activity.
     */
    final void requestNews() {
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT_E, LOAD_TIMEOUT_MS);
        ImageLoader.getInstance().loadNewsMenu(targetMenuId, false, new PreviousNewsMenuCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so no options menu entries appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

        // Clicks are handled only below API 11. On newer releases this method does nothing. With 5
        // loaded items, position 5 fails the size check and shows the toast.
        if (!(Build.VERSION.SDK_INT >= 11)) {
            if (newsList.size() > 0 && newsList.size() > position) {
                // An empty URL opens the native detail screen by news id. Otherwise the web screen
                // gets the URL, source and type.
                if (TextUtils.isEmpty(newsList.get(position).getUrl())) {
                    Intent intent = new Intent(this, NewsDetailActivity.class);
                    intent.putExtra("newsid", newsList.get(position).getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
                } else {
                    Intent intent = new Intent(this, WebNewsActivity.class);
                    intent.putExtra("MARK_URL", newsList.get(position).getUrl());
                    intent.putExtra("NEWS_SOURCE", newsList.get(position).getSource());
                    intent.putExtra("NEWS_TYPE", newsList.get(position).getType());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
                }
            } else {
                Toast.makeText(this, "Invalid Request", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*友盟Page*/
        MobclickAgent.onPageStart("PreviousNewsListActivity");
        MobclickAgent.onResume(this);
        Logger.logDebug("youmeng: onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PreviousNewsListActivity");
        /*友盟自带统计pause*/
        MobclickAgent.onPause(this);
        Logger.logDebug("youmeng: onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping hides the progress indicators and cancels the pending timeout, so the timeout
        // cannot fire while the activity is stopped.
        dismissDialogs();
        handler.removeMessages(MSG_TIMEOUT_E);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_bottom);
    }

    final void dismissDialogs() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (loadingProgressBar != null && loadingProgressBar.isShown()) {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The request fires only when the last row is visible and scrolling has come to rest. With
        // a count of 20, a last visible position of 19 at SCROLL_STATE_IDLE qualifies. A request
        // is made each time this happens, even if one is already pending.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == SCROLL_STATE_IDLE) {
            if (!TextUtils.isEmpty(targetMenuId)) {
                Logger.logDebug("footer view count : " + stickyListView.getFooterViewsCount());
                // The footer is added only when none is attached, which keeps it from being added
                // twice.
                if (stickyListView.getFooterViewsCount() == 0) {
                    stickyListView.addFooterView(footerView);
                }
                requestNews();
            }
        }


    }

    @Override
    public void onScroll(AbsListView view, int first_visible_item, int total_visible_item, int total_item) {

    }

    @Override
    public void onStickyHeaderClick(StickyListHeadersListView arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView arg0, View arg1, int arg2) {

    }

    /**
     * Caches the menu under its own id, then advances targetMenuId to the previous menu. New
     * summaries are merged by id, and newsList is rebuilt from the map's insertion order.
     */
    final void onCachedMenuLoaded(NewsMenu menu) {
        APDApplication.newsCache.put(menu.getCurrentMenuId(), menu);
        targetMenuId = menu.getPreviousMenuId();
        Logger.logDebug("NewsMenu targetMenuID : " + targetMenuId);
        if (menu.getNewsSummaryList() != null) {
            for (NewsSummary news : menu.getNewsSummaryList()) {
                newsMap.put(news.getId(), news);
            }
        }
        Iterator<String> it = newsMap.keySet().iterator();
        newsList.clear();
        while (it.hasNext()) {
            newsList.add(newsMap.get(it.next()));
        }
        // too few items: load the previous menu as well
        if (newsMap.size() < 4 && !TextUtils.isEmpty(targetMenuId) && !requesting) {
            Logger.logDebug("cache yesterday current item count : " + newsMap.size());
            requesting = true;
            requestNews();
        }
    }

    /**
     * Before merging, removes every entry whose group key equals the group key of the menu's first
     * summary. Say the map holds a1 and a2 in group "x" and b1 in group "y", and the new menu
     * starts with a1' and a3 in group "x": b1 remains, a1' and a3 are appended, and the order
     * becomes b1, a1', a3.
     */
    final void onLatestMenuLoaded(NewsMenu menu) {
        APDApplication.newsCache.put(menu.getCurrentMenuId(), menu);
        targetMenuId = menu.getPreviousMenuId();
        Logger.logDebug("NewsMenu targetMenuID : " + targetMenuId);

        CopyOnWriteArrayList<NewsSummary> newsArrayList = menu.getNewsSummaryList();
        if (newsArrayList != null && newsArrayList.size() > 0) {
            NewsSummary firstNews = newsArrayList.get(0);
            // drop the entries of the same group before the latest ones are added
            if (firstNews != null && !TextUtils.isEmpty(firstNews.getGroupKey())) {
                // Keys are collected first and removed afterwards, because removing from newsMap
                // while iterating its keySet would throw ConcurrentModificationException.
                ArrayList<String> removelist = new ArrayList<String>();
                for (String k : newsMap.keySet()) {
                    if (firstNews.getGroupKey().equals(newsMap.get(k).getGroupKey())) {
                        removelist.add(k);
                    }
                }

                for (String foo : removelist) {
                    newsMap.remove(foo);
                }
            }
        }

        if (newsArrayList != null) {
            for (NewsSummary news : newsArrayList) {
                newsMap.put(news.getId(), news);
            }
        }
        Iterator<String> it = newsMap.keySet().iterator();
        newsList.clear();
        while (it.hasNext()) {
            newsList.add(newsMap.get(it.next()));
        }

        // Same fewer-than-4 follow-up rule as in onCachedMenuLoaded, using the count after the
        // group replacement.
        if (newsMap.size() < 4 && !TextUtils.isEmpty(targetMenuId) && !requesting) {
            Logger.logDebug("latest yesterday current item count : " + newsMap.size());
            requesting = true;
            requestNews();
        }
    }

    final void removeFooterViews() {
        Logger.logDebug("footer view count in handler callback: " + stickyListView.getFooterViewsCount());
        // Removes the footer repeatedly until the list reports zero footers, so repeated adds are
        // all undone.
        while (stickyListView.getFooterViewsCount() > 0) {
            stickyListView.removeFooterView(footerView);
        }
    }


    @Override
    protected void onDestroy() {
        // The pending timeout message is cancelled before teardown, so the handler is not sent it
        // after the activity is destroyed.
        handler.removeMessages(MSG_TIMEOUT_E);
        super.onDestroy();
    }
}
