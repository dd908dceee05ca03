/*
 * Shows one news category as a staggered image list with pull-down refresh and load-more.
 * onCreateView builds the views and starts the first load at offset "0". Results come back through
 * onRefreshData and onLoadMoreData, which merge entries by news id into newsMap, rebuild newsList
 * in map order and post a MSG_* code to handler2. Request timeouts are posted as delayed messages
 * and removed once results finish. Package-visible fields such as isLoading, needRefresh,
 * isCurrentPage and handler2 are read and written by the retry and page-change listeners.
 */
package com.dradano.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.dradano.bean.NewsSummary;
import com.dradano.utils.NewsUtils;
import com.dradano.view.anim.AnimationAdapter;
import com.dradano.view.anim.AnimationWrapper;
import com.dradano.view.circularprogressbar.CircularProgressBar;
import com.dradano.view.circularprogressbar.CircularProgressDrawable;
import com.dradano.view.pla.lib.PLA_AdapterView;
import com.dradano.view.slidingtab.MultiSwipeRefreshLayout;
import com.dradano.view.waterfall.WListView;
import com.dradano.view.waterfall.WaterfallAdapter;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一个Stagged view 风格的的图片流fragment 实现
 * 
 */
@SuppressLint("InflateParams") 
public class WaterFallFragment extends NewsListBaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, PLA_AdapterView.OnItemClickListener,
						WListView.OnLoadMoreListener {
	/**
	 * Fragment whose spinner PageChangeListener turns on after a page switch and turns off when
	 * that switch's timeout is cancelled.
	 */
	WaterFallFragment otherFragment;


	public WListView waterFallList;
	public WaterfallAdapter waterFallAdapter;
	String newsTypeId;

	int fragmentPosition;
	private int newsTypeColor;

	LinearLayout retryTipView;

	View footerContent;
	View loadingView;
	ProgressDialog progressDialog;
	CircularProgressBar footerProgress;
	String categoryName;
	MultiSwipeRefreshLayout swipeRefresh;

	private AnimationAdapter animation;

	/**
	 * Page size sent with each request; pageSize below is the count a returned batch must reach to
	 * count as a full page, and both are 10.
	 */
	String pageSizeText="10";

	private int pageSize = 10;
	/**
	 * True while a request is outstanding; onProgressShown shows the footer spinner only when this
	 * is false.
	 */
	boolean isLoading = false;
	/**
	 * Once true, onLoadMore stops the footer without sending a request; onRefresh sets it back to
	 * false.
	 */
	boolean hasNoMore=false;
	/**
	 * Makes the first onLoadMoreData call discard whatever onRefreshData had already put in
	 * newsMap.
	 */
	private boolean isFirstLoad = true;
	private final int MSG_REFRESH_CACHE_DONE = 1001;
	private final int MSG_LOAD_MORE_CACHE_DONE = 1002;
	private final int MSG_REFRESH_NEW_DONE = 1003;
	private final int MSG_LOAD_MORE_NEW_DONE = 1004;
	private final int MSG_PULL_UP_END = 1005;
	private final int MSG_PULL_DOWN_END = 1006;
	private final int MSG_NO_NEWS = 1007;
	private final int MSG_RETRY_REFRESH = 1008;
	private final int MSG_REFRESH_TIMEOUT=1009;
	private final int MSG_LOAD_MORE_TIMEOUT=1010;
	/**
	 * Both MSG_REFRESH_TIMEOUT and MSG_LOAD_MORE_TIMEOUT are posted this far ahead, 15 000 ms.
	 */
	private final int REQUEST_TIMEOUT_MS=15*1000;
	/**
	 * Package-visible so PageChangeListener can post and cancel it; it posts it 1200 ms ahead.
	 */
	static final int MSG_PAGE_SWITCH_TIMEOUT=1015;

	boolean needRefresh=true;
    /**
     * Read by PageChangeListener; a page selection does nothing unless this is true.
     */
    boolean isCurrentPage = false;
    ArrayList<NewsSummary> newsList=new ArrayList<NewsSummary>();
	/**
	 * Keyed by news id, so a repeated id overwrites the stored summary but keeps its first
	 * insertion slot; newsList is rebuilt in this order after each batch.
	 */
	LinkedHashMap<String, NewsSummary> newsMap = new LinkedHashMap<String, NewsSummary>();
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		   // Arguments are read here, before onCreateView, because that method hands
		   // fragmentPosition, newsTypeColor and newsTypeId to the list.
		   readArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.water_fall_fragment, null);
		waterFallList = (WListView) v.findViewById(R.id.water_fall_listview);
		waterFallList.setWListViewListener(this);
		waterFallList.setOnItemClickListener(this);
		waterFallList.setPullLoadEnable(true);
	
		waterFallList.setActivityInfo(getActivity(), fragmentPosition, newsTypeColor);
		// SwipeRefreshLayout
		swipeRefresh = (MultiSwipeRefreshLayout) v
				.findViewById(R.id.swipe_container);
		swipeRefresh.setSwipeableChildren(R.id.water_fall_listview);
	     swipeRefresh.setOnRefreshListener(this);
		
		waterFallAdapter = new WaterfallAdapter(getActivity());
		// The animated wrapper is used only from API 11 up; older devices get the plain adapter.
		if (Build.VERSION.SDK_INT >= 11) {
			animation = new AnimationAdapter(new AnimationWrapper(
					waterFallAdapter), 200, false);
			animation.setListView(waterFallList);
			waterFallList.setAdapterWithHeader(animation, newsTypeId);
		} else {
			waterFallList.setAdapterWithHeader(waterFallAdapter, newsTypeId);
		}

		   // Set before the first request so onProgressShown keeps the footer hidden during it;
		   // newsMap is emptied so a recreated view starts without older entries.
		   isLoading = true; 
		   newsMap.clear();
		   
	 loadNews(newsTypeId, pageSizeText, "0", true); 
	
		loadingView = v.findViewById(R.id.water_fall_loading);
		footerProgress = (CircularProgressBar) v.findViewById(R.id.listview_footer_progressbar);
		footerContent = v.findViewById(R.id.listview_footer_content);
		footerContent.setOnClickListener(null);
		
		 retryTipView=(LinearLayout)v.findViewById(R.id.retryTipView);
		 retryTipView.setOnTouchListener(retryTouchListener); 
		 waterFallList.hideFooterTips();
		 
		 MainFragmentActivity act=(MainFragmentActivity)getActivity();
         // Skipped when the fragment has no activity or the activity has no slidingTabs.
         if(act!=null&&act.slidingTabs!=null){
         act.slidingTabs.setOnPageChangeListener(new PageChangeListener(this,act));
         }
		return v;
	}
	/**
	 * Field initializers run at construction, so this listener already exists when onCreateView
	 * attaches it to retryTipView.
	 */
	private View.OnTouchListener retryTouchListener = new RetryTouchListener2(this);
	/**
	 * Without arguments the defaults are "", position 1, color 0 and "". With a Bundle, a missing
	 * key yields null for strings and 0 for ints.
	 */
	private void readArguments() {
		Bundle args = getArguments();
		newsTypeId = args == null ? "" : args.getString("news_type_id_key");
		fragmentPosition = args == null ? 1 : args.getInt("news_fragment_position_key");
       newsTypeColor = args == null ? 0 : args.getInt("news_type_color_key");
		categoryName = args == null ? "" : args.getString("news_category_name");
	
	}

	@Override
	public void onLoadMore() {
		// Stops any pull-down spinner so it does not run alongside the footer's load-more.
		if (swipeRefresh.isShown()) {
			swipeRefresh.setRefreshing(false);
		}
		
		if(hasNoMore){
			waterFallList.stopLoadMore();
		}else{
		// The timeout is posted before the request and removed by finishLoadMore. The offset is
		// one past the rows shown: with 10 rows the request starts at "11".
		handler2.sendEmptyMessageDelayed(MSG_LOAD_MORE_TIMEOUT,REQUEST_TIMEOUT_MS);
		loadNews(newsTypeId, pageSizeText, String.valueOf(waterFallAdapter.getCount()+1), false);
		}
	
	}
	

	/**
	 * Ends any load-more. Besides clearing the flag and the timeout, it hides the footer spinner
	 * 100 ms later through MSG_RETRY_REFRESH (1008 in WaterFallHandler).
	 */
	final void finishLoadMore() {
		isLoading = false;
	
			handler2.sendEmptyMessageDelayed(MSG_RETRY_REFRESH,100);
		
		handler2.removeMessages(MSG_LOAD_MORE_TIMEOUT);
		waterFallList.stopLoadMore();
	}
	

	final void dismissProgressDialog() {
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
		// Turns off the pull-down spinner so it is not left running while the fragment is stopped.
		if (swipeRefresh.isShown()) {
			swipeRefresh.setRefreshing(false);
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// The result and timeout messages are dropped before the lists are cleared, so handler2
		// does not act on them against emptied data.
		removeAllMessages();
		if (newsList != null) {
			newsList.clear();
		}
		if (waterFallAdapter != null) {
			waterFallAdapter.clearData();
			
		}

		if (waterFallList != null) {
			waterFallList = null;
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
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the list header and is ignored.
		if (position > 0) {
			
			// The header takes list position 0, so row p is adapter row p - 1.
			NewsSummary s = waterFallAdapter.getSummary(position - 1);
			if (TextUtils.isEmpty(s.getNewsUrl())) {// 假如newsUrl为空，直接显示新闻详情页

				// An empty newsUrl with markUrl equal to the text "null" opens the native detail
				// page by id. Any other markUrl opens the web article with its share URL, title,
				// mark URL and title image.
				if (s.getMarkUrl().equals("null")) {
					Intent intent = new Intent(getActivity(),
							NewsDetailActivity.class);
					intent.putExtra("newsid", s.getNewsId());
					startActivity(intent);
				} else {//否则加载正文
					Intent intent = new Intent(getActivity(),
							WebNewsActivity.class);
					intent.putExtra("WEB_SHARE_URL", s.getShareUrl());
					intent.putExtra("NEWS_TITLE", s.getTitle());
					intent.putExtra("MARK_URL", s.getMarkUrl());
					intent.putExtra("NEWS_TITLE_IMAGE", s.getTitleImage());
					intent.putExtra("newsid", s.getNewsId());
					startActivity(intent);
				}
			} else {//直接加载

				// A nonempty newsUrl is opened directly, together with its source and type name.
				Intent intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("URL", s.getNewsUrl());
				intent.putExtra("NEWS_SOURCE", s.getSource());
				intent.putExtra("NEWS_TYPE", s.getTypeName());
				startActivity(intent);

			}
			// Runs after whichever of the three activities was started.
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.shrink_fade_out_center);
		}
	}

	/**
	 * Merges each item into newsMap by id and rebuilds newsList in map order. A batch of at least
	 * pageSize (10) posts MSG_REFRESH_CACHE_DONE for pageLevel 0 and MSG_REFRESH_NEW_DONE
	 * otherwise. A shorter batch, say 7 items, still updates newsList but posts MSG_NO_NEWS. It is
	 * synchronized with onLoadMoreData because both rewrite newsMap and newsList.
	 */
	@Override
	public synchronized void onRefreshData(CopyOnWriteArrayList<NewsSummary> items,int pageLevel) {//缓存数据返回调用
		
		Logger.logDebug("WaterFallFragment newsSummary ------------------ cache" );
		for(NewsSummary s:items){
			
			Logger.logDebug("WaterFallFragment newsSummary 缓存"+"  Date : "+formatDate(NewsUtils.parseLongSafe(s.getPublishTime()))+" "+s.getNewsType()+" "+s.getTitle());
			newsMap.put(s.getNewsId(), s);
		}
		Iterator<String> iteratorSummary=newsMap.keySet().iterator();
		if(newsList!=null){
			newsList.clear();
		}
		while(iteratorSummary.hasNext()){
			String categoriesIndex=iteratorSummary.next();
			newsList.add(newsMap.get(categoriesIndex));
		}
		
		if (items != null && items.size()>=pageSize) {
			if(pageLevel==0){
			handler2.sendEmptyMessage(MSG_REFRESH_CACHE_DONE);
			}else{
				handler2.sendEmptyMessage(MSG_REFRESH_NEW_DONE);
			}
		} else {// more page未获取到数据
			
			  handler2.sendEmptyMessage(MSG_NO_NEWS); 
			  }

	}
	/**
	 * Same merge and dispatch as onRefreshData, except that the first call empties newsMap, so
	 * cached entries are replaced rather than mixed with the first server batch.
	 */
	@Override
	public synchronized void onLoadMoreData(CopyOnWriteArrayList<NewsSummary> items,int pageLevel) { //服务器数据返回调用
		Logger.logDebug("WaterFallFragment newsSummary ---------------------new" );
		
		if (isFirstLoad) {
			newsMap.clear();
			isFirstLoad = false;
		}
		for (NewsSummary info : items) {
			Logger.logDebug("WaterFallFragment newsSummary "+" 最新"+"  Date : "+formatDate(NewsUtils.parseLongSafe(info.getPublishTime()))+" "+info.getNewsType()+"  "+info.getTitle());
			newsMap.put(info.getNewsId(), info);
		}
		
		Iterator<String> iteratorSummary=newsMap.keySet().iterator();
		if(newsList!=null){
			newsList.clear();
		}
		while(iteratorSummary.hasNext()){
			String categoriesIndex=iteratorSummary.next();
			newsList.add(newsMap.get(categoriesIndex));
		}
		
		if (items != null && items.size()>=pageSize) {
			if(pageLevel==0){
				handler2.sendEmptyMessage(MSG_REFRESH_CACHE_DONE);
				}else{
					handler2.sendEmptyMessage(MSG_REFRESH_NEW_DONE);
				}
			
		} else {
		
			
		  handler2.sendEmptyMessage(MSG_NO_NEWS); 
		
		}
	}
	@Override
	public void onRefreshFailed(int pageLevel) {
		// pageLevel 0 maps to MSG_PULL_UP_END and any other level to MSG_PULL_DOWN_END.
		if(pageLevel==0){
			handler2.sendEmptyMessage(MSG_PULL_UP_END);
			}else{
				handler2.sendEmptyMessage(MSG_PULL_DOWN_END);
			}
		
		
	}
	@Override
	public void onLoadMoreFailed(int pageLevel) {
		// The same split for load-more: pageLevel 0 posts the cache code, any other level the new
		// code.
		if(pageLevel==0){
			handler2.sendEmptyMessage(MSG_LOAD_MORE_CACHE_DONE);
			}else{
				handler2.sendEmptyMessage(MSG_LOAD_MORE_NEW_DONE);
			}
		
	}
	
	/**
	 * Applies each load outcome to the views; the codes are the MSG_* values above.
	 */
	@SuppressLint("HandlerLeak") public 
	Handler handler2 = new WaterFallHandler(this);

	/**
	 * Covers all ten private MSG_* codes declared above.
	 */
	private void removeAllMessages() {
		handler2.removeMessages(MSG_LOAD_MORE_TIMEOUT);
		handler2.removeMessages(MSG_REFRESH_TIMEOUT);
		handler2.removeMessages(MSG_REFRESH_CACHE_DONE);
		handler2.removeMessages(MSG_LOAD_MORE_CACHE_DONE);
		handler2.removeMessages(MSG_PULL_UP_END);
		handler2.removeMessages(MSG_REFRESH_NEW_DONE);
		handler2.removeMessages(MSG_LOAD_MORE_NEW_DONE);
		handler2.removeMessages(MSG_PULL_DOWN_END);
		handler2.removeMessages(MSG_RETRY_REFRESH);
		handler2.removeMessages(MSG_NO_NEWS);
	
		
	}

	@Override
	public void onProgressShown() {
		// The footer is shown only when no request is outstanding, so it never appears during the
		// initial or pull-down load.
		if(!isLoading){
			footerContent.setVisibility(View.VISIBLE);
			((CircularProgressDrawable)footerProgress.getIndeterminateDrawable()).start();
		}
	}
	/**
	 * Used only for debug logging; it builds a new SimpleDateFormat on each call and uses the
	 * device's default time zone.
	 */
	private String formatDate(long milliseconds) {
		Date d = new Date();
		d.setTime(milliseconds);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return df.format(d);
	}

	

	/** 下拉刷新数据 */
	@Override
	public void onRefresh() {
		// Sets needRefresh and clears hasNoMore and newsMap so the new batch replaces the list.
		// The timeout is posted before any request.
		needRefresh=true;
		isLoading = true;
    hasNoMore=false;
		newsMap.clear();
		handler2.sendEmptyMessageDelayed(MSG_REFRESH_TIMEOUT, REQUEST_TIMEOUT_MS);
		// Without a network, the request is first sent with true as the last argument, the same
		// form the initial load uses. The request with false is sent in every case.
		if (!NewsUtils.isNetworkAvailable()) {
			loadNews(newsTypeId, pageSizeText, "0", true);
		}
		loadNews( newsTypeId, pageSizeText, "0", false);
	
		
	
	}
	  
	/**
	 * With entries in newsMap, hides the retry tip and replays MSG_REFRESH_CACHE_DONE to show
	 * them. With none, shows the tip, whose touch listener retries the load.
	 */
	final void updateRetryTip() {
		 //没有数据时显示重试提示
		 if (newsMap.size() > 0) {
			 retryTipView.setVisibility(View.GONE);
			 handler2.sendEmptyMessage(MSG_REFRESH_CACHE_DONE);//直接读取缓存  
		 } else {
			 retryTipView.setVisibility(View.VISIBLE);
		 }
     }
	@Override
	public void onResume() {
		super.onResume();
		// Page timing for the analytics agent starts here and ends in onPause under the same page
		// name.
		MobclickAgent.onPageStart("WaterFallFragment");
		Logger.logDebug("youmeng: onResume");

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WaterFallFragment");
		Logger.logDebug("youmeng: onPause");

	}

public void updateItem(int id){
	
	// Redraws every row through the adapter, whatever id is passed.
	waterFallAdapter.notifyDataSetChanged();
	
}
		
}
