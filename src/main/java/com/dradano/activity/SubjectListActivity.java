/*
 * Shows a subject's content in a list with pull-to-refresh and load-more, for the subject id in
 * the EXTRA_SUBJECT_SSID extra. Responses arrive in onDataLoaded or onMoreDataLoaded. These merge
 * entries by id into insertion-ordered maps and rebuild newsList (view type 0) or itemList (view
 * type 1) from them. UI reactions are sent as message codes to SubjectListHandler. Refresh and
 * load-more each post a delayed timeout that finishLoading or removeAllMessages cancels. The view
 * type of the latest response picks the page size and cursors used by later requests.
 */
package com.dradano.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradano.R;
import com.dradano.bean.NewsSummary;
import com.dradano.bean.PlateNews;
import com.dradano.bean.SubjectSummary;
import com.dradano.utils.NewsUtils;
import com.dradano.view.anim.AnimationAdapter;
import com.dradano.view.anim.AnimationWrapper;
import com.dradano.view.circularprogressbar.CircularProgressBar;
import com.dradano.view.circularprogressbar.CircularProgressDrawable;
import com.dradano.view.pla.lib.PLA_AdapterView;
import com.dradano.view.slidingtab.MultiSwipeRefreshLayout;
import com.dradano.view.subjectview.SubjectListView;
import com.dradano.view.waterfall.NewsWaterfallAdapter2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SubjectListActivity extends SubjectBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		PLA_AdapterView.OnItemClickListener, SubjectListView.SubjectListViewLoadListener {

	private AnimationAdapter animationAdapter;

	public static final String EXTRA_SUBJECT_SSID = "SUBJECT_SSID";

	/**
	 * 瀑布流视图
	 */
	SubjectListView listView;

	/**
	 * 底部的圆圈旋转
	 */
	CircularProgressBar footerProgressBar;

	/**
	 * Codes sent to handler. removeAllMessages clears every one of these codes except MSG_NO_MORE
	 * and MSG_UNUSED.
	 */
	final private int MSG_LIST_READY = 1001;

	final private int MSG_TOP_SCROLL_DONE = 1002;
	final private int MSG_TOP_ERROR = 1003;

	final private int MSG_BOTTOM_SCROLL_DONE = 1004;
	final private int MSG_SCROLL_START = 1005;
	final private int MSG_SCROLL_END = 1006;

	final private int MSG_NO_MORE = 1007;
	final private int MSG_STOP_LOADING = 1008;

	final private int MSG_RESET_TIMEOUT = 1009;
	final private int MSG_LOAD_TIMEOUT = 1010;

	final private int TIMEOUT_MS2 = 15000;
	final private int MSG_UNUSED = 1015;

	private boolean isFirstLoad = true;

	View loadingView;

	View footerView;

	/** 下拉刷新 头部 */
	MultiSwipeRefreshLayout swipeRefreshLayout;

	String categoryName = "111";
	String ssid;

	NewsWaterfallAdapter2 waterfallAdapter;
	Activity activity;

	/**
	 * Thresholds: a response with at least this many entries is treated as possibly having more.
	 * The matching strings are the same sizes sent with requests.
	 */
	private int newsPageSize = 20;
	private int itemPageSize = 3;

	String newsPageSizeParam = "20";
	private String itemPageSizeParam = "3";

	/**
	 * Starts as an empty summary so that onRefresh and onLoadMore can read a view type before any
	 * response has arrived.
	 */
	SubjectSummary currentResponse = new SubjectSummary();

	CopyOnWriteArrayList<NewsSummary> newsList = new CopyOnWriteArrayList<NewsSummary>();
	CopyOnWriteArrayList<PlateNews> itemList = new CopyOnWriteArrayList<PlateNews>();

	/**
	 * Keyed by id, so a repeated id does not add a second entry. LinkedHashMap keeps the entry in
	 * its first position and only replaces its value.
	 */
	private LinkedHashMap<String, NewsSummary> newsById = new LinkedHashMap<String, NewsSummary>();
	private LinkedHashMap<String, PlateNews> itemsById = new LinkedHashMap<String, PlateNews>();

	private int totalCount = 0;

	/** 正在加载中... */
	boolean isLoading = false;

	/** 处理完成 */
	boolean reachedEnd = false;

	LinearLayout retryTipView;

	ProgressDialog progressDialog;

	String cursor2 = "";

	/**
	 * Cursor for plate load-more requests, updated by onMoreDataLoaded to the id of the last entry
	 * in the list.
	 */
	private String lastItemId = "0";

	private String lastNewsId = "0";

	@SuppressLint("HandlerLeak")
	public Handler handler = new SubjectListHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// A missing extra yields 0, so ssid becomes "0".
		int id = intent.getIntExtra(EXTRA_SUBJECT_SSID, 0);
		categoryName = intent.getStringExtra(SlideWebNewsActivity.EXTRA_CATEGORY_NAME);
		ssid = String.valueOf(id);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.subject_list_activity);
		activity = this;

		ImageView iv_statu = (ImageView) findViewById(R.id.iv_statu);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			iv_statu.setVisibility(ImageView.VISIBLE);
		} else {
			iv_statu.setVisibility(ImageView.GONE);
		}

		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new SubjectListCloseListener(this));

		listView = (SubjectListView) findViewById(R.id.subject_listview);
		listView.setSubjectListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(true);
		listView.setActivityAndColors(activity, Color.TRANSPARENT, Color.TRANSPARENT);

		swipeRefreshLayout = (MultiSwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefreshLayout.setSwipeableChildren(R.id.subject_listview);
		swipeRefreshLayout.setOnRefreshListener(this);

		retryTipView = (LinearLayout) findViewById(R.id.retryTipView);
		retryTipView.setOnTouchListener(retryTouchListener);

		footerView = findViewById(R.id.listview_footer_content);
		footerView.setOnClickListener(null);
		footerProgressBar = (CircularProgressBar) findViewById(R.id.listview_footer_progressbar);
		waterfallAdapter = new NewsWaterfallAdapter2(activity, categoryName);
		// The animated wrapper is used from API 11 on. Older versions get the plain adapter.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			animationAdapter = new AnimationAdapter(new AnimationWrapper(waterfallAdapter), 200, false);
			animationAdapter.setListView(listView);
			listView.setAdapterWithHeader(animationAdapter, "");
		} else {
			listView.setAdapterWithHeader(waterfallAdapter, "");
		}

		// The first request is marked as a refresh, starts from cursor "0", and uses the news page
		// size.
		isLoading = true;
		itemsById.clear();
		newsById.clear();

		loadSubjects(ssid, newsPageSizeParam, "0", "0", true);

		loadingView = findViewById(R.id.water_fall_loading);
		loadingView.setVisibility(View.VISIBLE);
		listView.setSubjectListViewScrollListener(new SubjectListFadeListener(this));
		listView.hideFooterTips();
	}

	/**
	 * 初始化 数据
	 */
	@Override
	public void onDataLoaded(SubjectSummary subjectSummary, int errorCode) {
		cursor2 = subjectSummary.getName();
		totalCount = subjectSummary.getViewType();
		// 保存 新闻
		currentResponse = null;
		currentResponse = subjectSummary;
		// 当前请求的 数据要添加到集合中
		if (currentResponse != null) {
			// For type 0, if the response held at least newsPageSize (20) entries and the list is
			// non-empty, the switch breaks to post MSG_LIST_READY or MSG_TOP_ERROR by errorCode.
			// Otherwise only MSG_NO_MORE is posted. For example, 20 news post ready, while 12 post
			// only MSG_NO_MORE. Type 1 follows the same rule with a threshold of 3. Other types go
			// straight to the errorCode check.
			switch (currentResponse.getViewType()) {
			case 0: // 新闻列表
				for (NewsSummary newsSummary : subjectSummary.getNews()) {
					newsById.put(newsSummary.getNewsId(), newsSummary);
				}

				Iterator<String> newsIt = newsById.keySet().iterator();
				if (newsList != null) {
					newsList.clear();
				}
				while (newsIt.hasNext()) {
					newsList.add(newsById.get(newsIt.next()));
				}
				if (subjectSummary != null && subjectSummary.getNews().size() >= newsPageSize) {
					if (newsList.size() > 0) {
						break;
					}
					return;
				} else {
					handler.sendEmptyMessage(MSG_NO_MORE);
					return;
				}
			case 1: // 板块新闻列表
				for (PlateNews plateNews2 : currentResponse.getPlateNews()) {
					itemsById.put(String.valueOf(plateNews2.getId()), plateNews2);
				}

				Iterator<String> itemsIt = itemsById.keySet().iterator();
				if (itemList != null) {
					itemList.clear();
				}
				while (itemsIt.hasNext()) {
					itemList.add(itemsById.get(itemsIt.next()));
				}
				if (subjectSummary != null && subjectSummary.getPlateNews().size() >= itemPageSize) {
					if (itemList.size() > 0) {
						break;
					}
					return;
				} else {
					handler.sendEmptyMessage(MSG_NO_MORE);
					return;
				}

			default:
				break;
			}

			if (errorCode == 0) {
				handler.sendEmptyMessage(MSG_LIST_READY);

			} else {

				handler.sendEmptyMessage(MSG_TOP_ERROR);
			}

		}
	}

	@Override
	public void onMoreDataLoaded(SubjectSummary subjectSummary, int errorCode) {
		totalCount = subjectSummary.getViewType();
		cursor2 = subjectSummary.getName();

		// The first load-more response clears the maps once, so the lists are rebuilt from that
		// response alone. Later pages then accumulate on top of it.
		if (isFirstLoad) {
			newsById.clear();
			itemsById.clear();
			isFirstLoad = false;
		}

		currentResponse = subjectSummary;

		// 当前请求的 数据要添加到集合中
		if (currentResponse != null) {
			switch (currentResponse.getViewType()) {
			case 0: // 新闻列表
				for (NewsSummary newsSummary : subjectSummary.getNews()) {
					newsById.put(newsSummary.getNewsId(), newsSummary);
				}

				Iterator<String> newsIt = newsById.keySet().iterator();
				if (newsList != null) {
					newsList.clear();
				}
				while (newsIt.hasNext()) {
					newsList.add(newsById.get(newsIt.next()));
				}
				// The last id becomes the cursor onLoadMore sends for the next news page.
				if (!newsList.isEmpty()) {
					lastNewsId = newsList.get(newsList.size() - 1).getNewsId();
				}

				if (subjectSummary != null && subjectSummary.getNews().size() >= newsPageSize) {
					if (newsList.size() > 0) {
						break;
					}
					return;
				} else {
					handler.sendEmptyMessage(MSG_NO_MORE);
					return;
				}
			case 1: // 板块新闻列表
				for (PlateNews plateNews2 : currentResponse.getPlateNews()) {
					itemsById.put(String.valueOf(plateNews2.getId()), plateNews2);
				}

				Iterator<String> itemsIt = itemsById.keySet().iterator();
				if (itemList != null) {
					itemList.clear();
				}
				while (itemsIt.hasNext()) {
					itemList.add(itemsById.get(itemsIt.next()));
				}
				if (!itemList.isEmpty()) {
					lastItemId = String.valueOf(itemList.get(itemList.size() - 1).getId());
				}

				if (subjectSummary != null && subjectSummary.getPlateNews().size() >= itemPageSize) {
					if (itemList.size() > 0) {
						break;
					}
					return;
				} else {
					handler.sendEmptyMessage(MSG_NO_MORE);
					return;
				}

			default:
				break;
			}

			if (errorCode == 0) {
				handler.sendEmptyMessage(MSG_LIST_READY);

			} else {
				handler.sendEmptyMessage(MSG_TOP_ERROR);
			}
		}
	}

	@Override
	public void onTopStateChanged(int scrollState) {
		// A state of 0 maps to MSG_SCROLL_START, and any other value maps to MSG_SCROLL_END.
		if (scrollState == 0) {
			handler.sendEmptyMessage(MSG_SCROLL_START);
		} else {
			handler.sendEmptyMessage(MSG_SCROLL_END);
		}
	}

	@Override
	public void onBottomStateChanged(int scrollState) {
		// A state of 0 maps to MSG_TOP_SCROLL_DONE, and any other value maps to
		// MSG_BOTTOM_SCROLL_DONE.
		if (scrollState == 0) {
			handler.sendEmptyMessage(MSG_TOP_SCROLL_DONE);
		} else {
			handler.sendEmptyMessage(MSG_BOTTOM_SCROLL_DONE);
		}
	}

	private void removeAllMessages() {
		handler.removeMessages(MSG_LOAD_TIMEOUT);
		handler.removeMessages(MSG_RESET_TIMEOUT);
		handler.removeMessages(MSG_LIST_READY);
		handler.removeMessages(MSG_TOP_SCROLL_DONE);
		handler.removeMessages(MSG_SCROLL_START);
		handler.removeMessages(MSG_TOP_ERROR);
		handler.removeMessages(MSG_BOTTOM_SCROLL_DONE);
		handler.removeMessages(MSG_SCROLL_END);
		handler.removeMessages(MSG_STOP_LOADING);
	}

	/**
	 * 圆圈 需要执行动画
	 */
	@Override
	public void onShowProgressBar() {
		// The footer spinner is shown only while more pages may remain.
		if (!reachedEnd) {
			footerView.setVisibility(View.VISIBLE);
			((CircularProgressDrawable) footerProgressBar.getIndeterminateDrawable()).start();
		}
	}

	/**
	 * 点击 item 时的 响应方式
	 */
	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View attachedView, int partition, long index) {
	}

	ImageView backButton;

	/**
	 * 显示 点击 重试
	 */
	private View.OnTouchListener retryTouchListener = new SubjectListTouchListener(this);

	/*
	 * pull refresh methods
	 */
	@Override
	public void onRefresh() {
		listView.hideFooterTips();
		// 开始加载中...
		isLoading = true;
		// Clears all four collections and posts a 15 s reset timeout. Type 0 requests with the
		// news page size, type 1 with the item page size, and both start from cursors "0" and "0".
		// Any other type sends no request. The offline and online branches issue the same call.
		reachedEnd = false;
		newsById.clear();
		itemsById.clear();
		newsList.clear();
		itemList.clear();
		handler.sendEmptyMessageDelayed(MSG_RESET_TIMEOUT, TIMEOUT_MS2);
		if (!NewsUtils.isNetworkAvailable()) {
			switch (currentResponse.getViewType()) {
			case 0:
				loadSubjects(ssid, newsPageSizeParam, "0", "0", false);
				break;
			case 1:
				loadSubjects(ssid, itemPageSizeParam, "0", "0", false);
				break;
			default:
				break;
			}
			return;
		}
		switch (currentResponse.getViewType()) {
		case 0:
			loadSubjects(ssid, newsPageSizeParam, "0", "0", false);
			break;
		case 1:
			loadSubjects(ssid, itemPageSizeParam, "0", "0", false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		// Stops the pull-refresh indicator first so that both loading states are not shown at
		// once.
		if (swipeRefreshLayout.isShown()) {
			swipeRefreshLayout.setRefreshing(false);
		}

		if (reachedEnd) {
			listView.finishLoadMore();
		} else {
			// A 15 s load timeout is posted, which finishLoading cancels. News pages pass
			// lastNewsId as the cursor and "1" as lastId. Plate pages pass "1" as the cursor and
			// lastItemId as lastId.
			handler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, TIMEOUT_MS2);
			switch (currentResponse.getViewType()) {
			case 0:
				loadSubjects(ssid, newsPageSizeParam, lastNewsId, "1", false);
				break;

			case 1:
				loadSubjects(ssid, itemPageSizeParam, "1", lastItemId, false);
				break;

			default:
				break;
			}
		}
	}

	final void dismissProgressDialog() {
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	final void finishLoading() {
		isLoading = false;
		// The stop-loading message is delayed by 100 ms, and the pending load timeout is
		// cancelled.
		handler.sendEmptyMessageDelayed(MSG_STOP_LOADING, 100);
		handler.removeMessages(MSG_LOAD_TIMEOUT);
		listView.finishLoadMore();
	}

	final void updateRetryTip() {
		// 刷新失败的提示
		if (newsById.size() > 0 || itemsById.size() > 0) {
			retryTipView.setVisibility(View.GONE);
			handler.sendEmptyMessage(MSG_LIST_READY);
		} else {
			retryTipView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		// Pending messages are removed first, so none reach the handler while the lists are being
		// cleared.
		removeAllMessages();
		reachedEnd = false;

		if (newsList != null || itemList != null) {
			newsList.clear();
			itemList.clear();
		}

		if (waterfallAdapter != null) {
			waterfallAdapter.clear();
		}

		if (listView != null) {
			listView = null;
		}

		super.onDestroy();
	}
}
