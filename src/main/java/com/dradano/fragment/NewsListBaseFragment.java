/*
 * Base class for news list pages. onCreate reads the page's pager position and registers the title
 * bar color for it in MainFragmentActivity.tabColors. refreshData stores the query parameters and
 * then takes one of two paths. If PreferenceStore reports that the user info upload has not
 * succeeded, it posts a delayed timeout message to mHandler and runs UserInfoUploadTask. Otherwise
 * it asks ImageLoader for the list at once. Subclasses supply the show, append and error view
 * methods, and the destroy and detach callbacks drop any pending timeout message.
 */
package com.dradano.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.activity.ImageLoader;
import com.dradano.activity.MainFragmentActivity;
import com.dradano.bean.NewsGroup;
import com.dradano.utils.PreferenceStore;

import java.util.ArrayList;

public abstract class NewsListBaseFragment extends Fragment {
	/**
	 * Delay before the timeout message is delivered: 15000 ms, which is 15 seconds after
	 * refreshData starts an upload.
	 */
	private static final int refreshTimeoutMs = 15000;
	private static final int msgRefreshTimeout = 111;
	private int pagerPosition = 0;
	String channelId = "";
	String newsType = "";
	String sortType = "";
	boolean hasMore = false;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new UserInfoUploadHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The position falls back to 0 only when there is no arguments bundle at all. When a
		// bundle is present, its value under this key is cast to Integer and unboxed.
		pagerPosition = (getArguments() != null ? (Integer) getArguments().get("news_fragment_position_key")
				: 0);
		// The map is keyed by pager position, so each page writes its own entry. Every page writes
		// the same news_title_bar_color.
		MainFragmentActivity.tabColors.put(pagerPosition, getResources()
				.getColor(R.color.news_title_bar_color));
		Logger.logDebug("pagerPosition " + pagerPosition);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public void refreshData(final String channelId, final String newsType,
			final String sortType, final boolean hasMore) {
		// The parameters are kept on the instance before branching, so both the upload path and
		// the direct path start from the same values.
		this.channelId = channelId;
		this.newsType = newsType;
		this.sortType = sortType;
		this.hasMore = hasMore;

		Logger.logDebug("doDataRefresh for NewsList");
		if (!PreferenceStore.isUploadSuccess()) {
			// 没有上传用户信息时再次上传用户信息
			Logger.logDebug("doInsideDataRefresh for NewsList UploadUserInfoAction");
			// The timeout is queued before the upload task starts, so it is already pending while
			// the upload runs.
			mHandler.sendEmptyMessageDelayed(msgRefreshTimeout,
					refreshTimeoutMs);
			new UserInfoUploadTask(this, channelId, newsType, sortType,
					hasMore).execute();
		} else {
			requestNewsList(channelId, newsType, sortType, hasMore);
		}
	}

	/**
	 * 获取新闻列表数据
	 */
	final void requestNewsList(final String channelId, final String newsType,
			String sortType, boolean hasMore) {
		// The listener gets this fragment and the sort type, so the list result can be routed back
		// to it.
		ImageLoader.getInstance().loadNewsSummaryArray(channelId, newsType, sortType,
				hasMore, new ProtocolListListener(this, sortType));
	}

	abstract public void showNewsList(ArrayList<NewsGroup> list,
			int refreshType);

	abstract public void appendNewsList(ArrayList<NewsGroup> list,
			int refreshType);

	abstract public void showErrorView(int errorType);

	abstract public void hideErrorView(int errorType);

	@Override
	public void onDestroyView() {
		// Removing the timeout here, and again in onDestroy and onDetach, keeps a queued message
		// from reaching the handler once the fragment has gone.
		mHandler.removeMessages(msgRefreshTimeout);
		super.onDestroyView();
		Logger.logDebug("onDestroyView NewsListBaseFragment");
	}

	@Override
	public void onDestroy() {
		mHandler.removeMessages(msgRefreshTimeout);
		super.onDestroy();
		Logger.logDebug("onDestroy NewsListBaseFragment");
	}

	@Override
	public void onDetach() {
		mHandler.removeMessages(msgRefreshTimeout);
		super.onDetach();
		Logger.logDebug("onDetach NewsListBaseFragment");
	}
}
