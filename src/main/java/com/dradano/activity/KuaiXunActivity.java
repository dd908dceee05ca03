/*
 * Shows a pull-to-refresh waterfall list of news summaries for the id passed in the launching
 * intent, loading pages through ImageLoader and opening a detail screen when an item is tapped.
 * Every load goes through loadNews, which hands a new NewsCallback to ImageLoader. Results come
 * back through onPageLoaded or onPageLoadedRefresh, which merge the summaries into newsMap keyed
 * by news id, rebuild newsList from it in insertion order, and post a message to handler. Refresh
 * and load-more each post a 15 second timeout message. The handler, touch listener and click
 * listener are separate objects built around this activity.
 */
package com.dradano.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.bean.NewsPage;
import com.dradano.bean.NewsSummary;
import com.dradano.fragment.ContentFragment;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.ThemeManager;
import com.dradano.view.anim.ListAnimationAdapter;
import com.dradano.view.anim.ViewAnimationWrapper;
import com.dradano.view.circularprogressbar.CircularProgressBar;
import com.dradano.view.circularprogressbar.CircularProgressDrawable;
import com.dradano.view.pla.lib.PLA_AdapterView;
import com.dradano.view.slidingtab.MultiSwipeRefreshLayout;
import com.dradano.view.swipeback.SwipeBackActivity;
import com.dradano.view.waterfall.KXWListView;
import com.dradano.view.waterfall.WaterfallAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class KuaiXunActivity extends SwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener,
		PLA_AdapterView.OnItemClickListener, KXWListView.KXWListener
{
	/**
	 * Intent extra keys read in onCreate: the news id, the title shown in the action bar, and the
	 * category name.
	 */
	public static final String ID_KEY = "KX_ID";
	public static final String TITLE_KEY = "KX_TITLE";
	public static final String CATEGORY_KEY = "CATEGORYNAME";

	Activity context;
	private ListAnimationAdapter animAdapter;

	ContentFragment contentFragment;

	private LinearLayout backLayout;
	private RelativeLayout actionBarLayout;

	/* WaterFall ListView for display Kuaixun content*/
	public KXWListView listView;

	public WaterfallAdapter waterfallAdapter;
	public MultiSwipeRefreshLayout swipeRefresh;

	int pageStart;
	private int pageEnd;

	LinearLayout retryTipLayout;

	View footerContent;
	View waterFallLoading;

	ProgressDialog loadingDialog;
	CircularProgressBar footerProgressBar;

	String categoryName;
	/**
	 * Passed to the loader as a string; every request this class makes uses this size of 20.
	 */
	String pageSize = "20";

	/**
	 * A page with fewer summaries than this is reported as MSG_EMPTY even though its items were
	 * still merged into the list.
	 */
	private int minPageSize = 10;

	/**
	 * While true, load-more only resets the footer and showProgressBar stays hidden; onRefresh
	 * sets it back to false.
	 */
	boolean stopLoading = false;

	/**
	 * Lets onPageLoadedRefresh clear newsMap on its first call only.
	 */
	private boolean firstLoad = true;

	private final int MSG_TOP_LOAD = 1001;
	private final int MSG_TOP_DONE = 1002;
	private final int MSG_MORE_LOAD = 1003;
	private final int MSG_MORE_DONE = 1004;
	private final int MSG_REFRESH_START = 1005;
	private final int MSG_REFRESH_END = 1006;
	private final int MSG_EMPTY = 1007;
	private final int MSG_ERROR = 1008;

	private final int MSG_TIMEOUT_REFRESH = 1009;
	private final int MSG_TIMEOUT_LOAD = 1010;

	/**
	 * Milliseconds, that is 15 seconds, before a posted refresh or load-more timeout message is
	 * delivered, unless it is removed first.
	 */
	private final int REQUEST_TIMEOUT = 15000;
	private final int MSG_RETRY = 1015;

	ArrayList<NewsSummary> newsList = new ArrayList<NewsSummary>();
	/**
	 * Keyed by news id, so a summary seen again replaces the old entry but keeps its first
	 * position; newsList is rebuilt from this map after each page.
	 */
	LinkedHashMap<String, NewsSummary> newsMap = new LinkedHashMap<String, NewsSummary>();
	String newsId = "";
	String newsTitle = "";

	/**
	 * loadNews stores its latest arguments here: lastId receives the page size, lastTime the query
	 * offset and hasMore the force flag.
	 */
	private String lastId = "";
	private String lastTime = "";
	private boolean hasMore = false;
	private int pageIndex = 0;
	private NewsPage newsPage = new NewsPage();

	public KuaiXunActivity()
	{
	}
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		super.onCreate( savedInstanceState );
		newsId = getIntent().getStringExtra( ID_KEY );
		newsTitle = getIntent().getStringExtra( TITLE_KEY );
		categoryName = getIntent().getStringExtra( CATEGORY_KEY );
		setContentView( R.layout.activity_caijing_kx );

		// On API 19 and above the window draws under a translucent status bar.
		if ( android.os.Build.VERSION.SDK_INT >= 19 )
		{
			getWindow().addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
		}

		context = this;
		listView = ( KXWListView ) findViewById( R.id.caijing_kx_listview );

		//get back btn
		backLayout = ( LinearLayout ) findViewById( R.id.ll_back );
		backLayout.setOnClickListener( clickListener );
		actionBarLayout = ( RelativeLayout ) findViewById( R.id.kx_actionbar );
		TextView tv_title = ( TextView ) findViewById( R.id.tv_title );
		//setting stypeface
		if ( !NewsUtils.isChineseLanguage() )
		{
			tv_title.setTypeface( APDApplication.typeface );
		}
		tv_title.setText( newsTitle );

		listView.setMultiWListViewListener( this );
		listView.setOnItemClickListener( this );
		listView.setPullLoadEnable( true );
		listView.setActivityInfo( this, pageStart, pageEnd );

		swipeRefresh = ( MultiSwipeRefreshLayout ) findViewById( R.id.swipe_container );
		swipeRefresh.setSwipeableChildren( R.id.caijing_kx_listview );
		swipeRefresh.setOnRefreshListener( this );

		waterfallAdapter = new WaterfallAdapter( this );
		//Check Os version for animation
		if ( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
		{
			// On Honeycomb and later the list receives the animation wrapper rather than the
			// adapter itself; waterfallAdapter still holds the data and is what onItemClick
			// queries.
			animAdapter = new ListAnimationAdapter( new ViewAnimationWrapper( waterfallAdapter ), 200, false );
			animAdapter.setListView( listView );
			listView.setKXWAdapter( animAdapter, newsId );
		}
		else
		{
			listView.setKXWAdapter( waterfallAdapter, newsId );
		}
		newsMap.clear();
		// The first load is forced and starts at offset "0"; it is issued before the footer and
		// retry views below are looked up.
		loadNews( newsId, pageSize, "0", true );

		waterFallLoading = findViewById( R.id.water_fall_loading );
		footerProgressBar = ( CircularProgressBar ) findViewById( R.id.listview_footer_progressbar );
		footerContent = findViewById( R.id.listview_footer_content );
		footerContent.setOnClickListener( null );

		/* Retry tip view use for net work error */
		retryTipLayout = ( LinearLayout ) findViewById( R.id.retryTipView );
		retryTipLayout.setOnTouchListener( touchListener );
		listView.hideTips();

		// Colours for the loading view, list, title and action bar follow the current day or night
		// mode.
		switch ( ThemeManager.getCurrentMode() )
		{
			case DAY:
			{
				waterFallLoading.setBackgroundResource( R.color.white );
				listView.setBackgroundResource( R.color.item_row_background );
				tv_title.setTextColor( this.getResources().getColor( R.color.item_row_textColor ) );
				actionBarLayout.setBackgroundResource( R.color.actionbar_background );
				break;
			}
			case NIGHT:
			{
				waterFallLoading.setBackgroundResource( R.color.item_row_background_night );
				listView.setBackgroundResource( R.color.item_row_background_night );
				tv_title.setTextColor( this.getResources().getColor( R.color.item_row_textColor_night ) );
				actionBarLayout.setBackgroundResource( R.color.actionbar_background_night );
				break;
			}
		}
	}

	/* Start load waterFall more data */
	@Override
	public void startLoadMore()
	{
		// Stops the swipe spinner whenever load-more begins.
		if ( swipeRefresh.isShown() )
		{
			swipeRefresh.setRefreshing( false );
		}
		if ( stopLoading )
		{
			listView.resetLoadMore();
		}
		else
		{
			// Example: with 20 items shown, the next request asks for offset "21" with page size
			// "20"; the timeout fires 15 seconds later unless resetLoadState removes it.
			handler.sendEmptyMessageDelayed( MSG_TIMEOUT_LOAD, REQUEST_TIMEOUT );
			// As in the category tabs, the offset is one past the shown count.
			loadNews( newsId, pageSize, String.valueOf( waterfallAdapter.getCount() + 1 ), false );
		}
	}

	/** Reset load state*/
	final void resetLoadState()
	{
		// Posts the error message after 100 ms, cancels the pending load timeout and resets the
		// footer.
		handler.sendEmptyMessageDelayed( MSG_ERROR, 100 );
		handler.removeMessages( MSG_TIMEOUT_LOAD );
		listView.resetLoadMore();
	}

	/** Dismiss the dialog*/
	final void dismissLoading()
	{
		if ( loadingDialog != null && loadingDialog.isShowing() )
		{
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		if ( swipeRefresh.isShown() )
		{
			swipeRefresh.setRefreshing( false );
		}
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		// Pending handler messages are removed before the list data is cleared.
		removePendingMessages();
		if ( newsList != null )
		{
			newsList.clear();
		}
		if ( waterfallAdapter != null )
		{
			waterfallAdapter.clearData();
		}
		if ( listView != null )
		{
			listView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick( PLA_AdapterView<?> parent, View view, int position, long id )
	{
		// Position 0 never opens anything; other positions are passed unchanged to
		// waterfallAdapter.getSummary.
		if ( position > 0 )
		{
			NewsSummary newsSummary = waterfallAdapter.getSummary( position );
			// Three destinations: an empty url with a mark url equal to the text "null" opens
			// NewsDetailActivity; an empty url with any other mark url opens WebNewsActivity; a
			// non-empty url opens WebActivity with the source and type.
			if ( TextUtils.isEmpty( newsSummary.getUrl() ) )
			{
				if ( newsSummary.getMarkUrl().equals( "null" ) )
				{
					Intent intent = new Intent( context, NewsDetailActivity.class );
					intent.putExtra( "newsid", newsSummary.getNewsId() );
					startActivity( intent );
				}
				else
				{
					Intent intent = new Intent( context, WebNewsActivity.class );
					intent.putExtra( "WEB_SHARE_URL", newsSummary.getShareUrl() );
					intent.putExtra( "NEWS_TITLE", newsSummary.getTitle() );
					intent.putExtra( "MARK_URL", newsSummary.getMarkUrl() );
					intent.putExtra( "NEWS_TITLE_IMAGE", newsSummary.getTitleImage() );
					intent.putExtra( "newsid", newsSummary.getNewsId() );
					startActivity( intent );
				}
			}
			else
			{
				Intent intentNew = new Intent( context, WebActivity.class );
				intentNew.putExtra( "URL", newsSummary.getUrl() );
				intentNew.putExtra( "NEWS_SOURCE", newsSummary.getSource() );
				intentNew.putExtra( "NEWS_TYPE", newsSummary.getType() );
				startActivity( intentNew );
			}
			// The same slide transition is applied after any of the three launches.
			context.overridePendingTransition( R.anim.slide_in_right, R.anim.shrink_fade_out_center );
		}
	}

	/**
	 * Merges a page into newsMap without clearing it first. Example: 12 summaries with loadType 0
	 * post MSG_TOP_LOAD, and with any other loadType MSG_MORE_LOAD; 8 summaries are merged but
	 * post MSG_EMPTY.
	 */
	public void onPageLoaded( NewsPage page, int loadType )
	{
		newsPage = page;
		CopyOnWriteArrayList<NewsSummary> summaries = page.getNewsList();
		for ( NewsSummary summary : summaries )
		{
			newsMap.put( summary.getNewsId(), summary );
		}

		// Rebuilding from the map's key order keeps first-seen order and drops repeated ids: if a
		// and b are held and a page brings b and c, newsList becomes a, b, c, holding b's newer
		// summary.
		Iterator it = newsMap.keySet().iterator();
		if ( newsList != null )
		{
			newsList.clear();
		}
		while ( it.hasNext() )
		{
			newsList.add( newsMap.get( it.next() ) );
		}

		if ( summaries != null )
		{
			if ( summaries.size() >= minPageSize )
			{
				if ( loadType == 0 )
				{
					handler.sendEmptyMessage( MSG_TOP_LOAD );
				}
				else
				{
					handler.sendEmptyMessage( MSG_MORE_LOAD );
				}
				return;
			}
		}
		handler.sendEmptyMessage( MSG_EMPTY );
	}

	/**
	 * Same merge and threshold as onPageLoaded, except that the first call after creation empties
	 * newsMap before merging; isFirstPage is not read.
	 */
	public void onPageLoadedRefresh( NewsPage page, boolean isFirstPage, int loadType )
	{
		newsPage = page;

		if ( firstLoad )
		{
			newsMap.clear();
			firstLoad = false;
		}

		CopyOnWriteArrayList<NewsSummary> summaries = page.getNewsList();
		for ( NewsSummary summary : summaries )
		{
			newsMap.put( summary.getNewsId(), summary );
		}

		Iterator it = newsMap.keySet().iterator();
		if ( newsList != null )
		{
			newsList.clear();
		}
		while ( it.hasNext() )
		{
			newsList.add( newsMap.get( it.next() ) );
		}

		if ( summaries != null && summaries.size() >= minPageSize )
		{
			if ( loadType == 0 )
			{
				handler.sendEmptyMessage( MSG_TOP_LOAD );
			}
			else
			{
				handler.sendEmptyMessage( MSG_MORE_LOAD );
			}
		}
		else
		{
			handler.sendEmptyMessage( MSG_EMPTY );
		}
	}

	public void onTopLoadState( int state )
	{
		// State 0 posts MSG_REFRESH_START; any other value posts MSG_REFRESH_END.
		if ( state == 0 )
		{
			handler.sendEmptyMessage( MSG_REFRESH_START );
		}
		else
		{
			handler.sendEmptyMessage( MSG_REFRESH_END );
		}
	}

	public void onMoreLoadState( int state )
	{
		// State 0 posts MSG_TOP_DONE; any other value posts MSG_MORE_DONE.
		if ( state == 0 )
		{
			handler.sendEmptyMessage( MSG_TOP_DONE );
		}
		else
		{
			handler.sendEmptyMessage( MSG_MORE_DONE );
		}
	}

	private void removePendingMessages()
	{
		// Removes the timeout, load, done, refresh and error messages; MSG_EMPTY, MSG_RETRY and
		// posted runnables stay queued.
		handler.removeMessages( MSG_TIMEOUT_LOAD );
		handler.removeMessages( MSG_TIMEOUT_REFRESH );
		handler.removeMessages( MSG_TOP_LOAD );
		handler.removeMessages( MSG_TOP_DONE );
		handler.removeMessages( MSG_REFRESH_START );
		handler.removeMessages( MSG_MORE_LOAD );
		handler.removeMessages( MSG_MORE_DONE );
		handler.removeMessages( MSG_REFRESH_END );
		handler.removeMessages( MSG_ERROR );
	}

	@Override
	public void showProgressBar()
	{
		// The footer spinner appears only while stopLoading is false; the cast requires the bar's
		// indeterminate drawable to be a CircularProgressDrawable.
		if ( !stopLoading )
		{
			footerContent.setVisibility( View.VISIBLE );
			((CircularProgressDrawable)footerProgressBar.getIndeterminateDrawable()).start();
		}
	}

	@Override
	public void onRefresh()
	{
		stopLoading = false;

		// Emptying the map makes the next page replace the list instead of extending it.
		newsMap.clear();

		handler.sendEmptyMessageDelayed( MSG_TIMEOUT_REFRESH, REQUEST_TIMEOUT );

		// With no network a forced request goes out first; a non-forced request follows in every
		// case, so a refresh without network issues two requests.
		if ( !NewsUtils.isNetworkAvailable() )
		{
			loadNews( newsId, pageSize, "0", true );
		}
		loadNews( newsId, pageSize, "0", false );
	}

	final void updateEmptyTip()
	{
		// When items are held, the retry tip is hidden and MSG_TOP_LOAD is posted to show them;
		// with none, the tip is shown.
		if ( newsMap.size() > 0 )
		{
			retryTipLayout.setVisibility( View.GONE );
			handler.sendEmptyMessage( MSG_TOP_LOAD );
		}
		else
		{
			retryTipLayout.setVisibility( View.VISIBLE );
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// DelayedLoadTask runs 300 ms after each resume; the Umeng page name BreakingNewsFragment
		// is paired with onPageEnd in onPause.
		handler.postDelayed( new DelayedLoadTask( this ), 300 );
		MobclickAgent.onPageStart( "BreakingNewsFragment" );
		Logger.logDebug( "youmeng: onResume" );
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd( "BreakingNewsFragment" );
		Logger.logDebug( "youmeng: onPause" );
	}

	public void loadNews( String id, String pageSize, String query, boolean force )
	{
		// Records the arguments in the state fields, then requests; query is the offset as a
		// string, and force is passed through to the loader unchanged.
		newsId = id;
		lastId = pageSize;
		lastTime = query;
		hasMore = force;

		// Now fetch newsss.
		requestNews( id, pageSize, query, force );
	}

	private void requestNews( String id, String pageSize, String query, boolean force )
	{

		// Each request gets its own callback, which carries that request's query offset.
		NewsCallback callback = new NewsCallback( this, query );

		ImageLoader.getInstance().loadNewsSummaryList( id, pageSize, query, force, callback );
	}

	private View.OnTouchListener touchListener = new TouchListenerImpl( this );

	/**
	 * Built by the field initialisers, so it exists before onCreate posts or removes anything.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new RefreshHandler( this );

	private View.OnClickListener clickListener = new ClickListenerImpl( this );
}
