/*
 * Message handler for the waterfall news list. Each message first stops the swipe refresh if
 * needRefresh is set and the layout is shown, and hides the loading view. If the list view exists,
 * it then dismisses the progress dialog and dispatches on msg.what. The codes move the fragment's
 * newsList buffer into the adapter and the list header, update isLoading, hasNoMore and
 * needRefresh, and queue follow-up messages on handler2. Codes 1001 and 1003 empty newsList when
 * they finish.
 */
package com.dradano.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.utils.NewsUtils;
import com.dradano.view.circularprogressbar.CircularProgressDrawable;

class WaterFallHandler extends Handler {
	final WaterFallFragment fragment;

	WaterFallHandler(WaterFallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		Logger.logDebug("WaterFallFragment   msg =" + msg.what
				+ " tempNewsSummaryData size = " + fragment.newsMap.size()
				+ " list size= " + fragment.waterFallAdapter.getCount());

		// isShown is true only when the refresh layout and every one of its ancestors are visible.
		boolean isUpdate = fragment.swipeRefresh.isShown();

		if (fragment.needRefresh && isUpdate) {
			fragment.swipeRefresh.setRefreshing(false);
		}
		fragment.loadingView.setVisibility(View.GONE);
		// With no list view, no code below is handled and the progress dialog stays; only the two
		// steps above take effect.
		if (fragment.waterFallList != null) {

			fragment.dismissProgressDialog();

			switch (msg.what) {
			// Clears the loading flag and any queued 1009 before showing the retry tip.
			case 1002:
				fragment.isLoading = false;
				fragment.handler2.removeMessages(1009);
				fragment.updateRetryTip();
				break;
			case 1003:
				// During a load, the header gets the first item if there is one and the adapter
				// always gets the list, even an empty one. Otherwise, an empty list sends 1004 to
				// handler2 instead of touching the views.
				if (fragment.isLoading) {
					if (fragment.newsList.size() > 0) {
						fragment.waterFallList.setHeaderData(fragment.newsList.get(0),
								fragment.categoryName, fragment.newsList,
								fragment.fragmentPosition);
					}
					fragment.waterFallAdapter.setData(fragment.newsList,
							fragment.categoryName, fragment.fragmentPosition);
					fragment.isLoading = false;
				} else if (fragment.newsList.size() > 0) {
					fragment.waterFallAdapter.setData(fragment.newsList,
							fragment.categoryName, fragment.fragmentPosition);
					fragment.waterFallList.setHeaderData(fragment.newsList.get(0),
							fragment.categoryName, fragment.newsList,
							fragment.fragmentPosition);
				} else {
					fragment.handler2.sendEmptyMessage(1004);
				}
				fragment.finishLoadMore();
				fragment.retryTipView.setVisibility(View.GONE);
				if (fragment.newsList != null) {
					fragment.newsList.clear();
				}
				break;
			// Stops the refresh unconditionally, unlike the needRefresh check above, and then
			// shows the retry tip.
			case 1009:
				// reset SwipeRefreshLayout status
				fragment.swipeRefresh.setRefreshing(false);
				fragment.updateRetryTip();
				break;
			// The header needs at least one item, but the adapter is only updated when there are
			// two or more; with exactly one item, only the header changes.
			case 1001:
				fragment.isCurrentPage = true;
				fragment.handler2.removeMessages(1009);
				fragment.isLoading = false;
				if (fragment.newsList.size() > 0) {
					fragment.waterFallList.setHeaderData(fragment.newsList.get(0),
							fragment.categoryName, fragment.newsList,
							fragment.fragmentPosition);
				}
				if (fragment.newsList.size() > 1) {
					fragment.waterFallAdapter.setData(fragment.newsList,
							fragment.categoryName, fragment.fragmentPosition);
				}
				if (fragment.newsList != null) {
					fragment.newsList.clear();
				}
				fragment.retryTipView.setVisibility(View.GONE);
				break;
			// Ends load-more through the fragment only, without calling stopLoadMore on the list
			// as 1006 and 1004 do.
			case 1010:
				fragment.finishLoadMore();
				fragment.updateRetryTip();
				break;
			case 1005:
				fragment.isLoading = false;
				// Any exception from showing the toast, for example when getActivity() returns
				// null after detach, is swallowed so that the removal and retry tip below still
				// run.
				try {
					NewsUtils.showToast(fragment.getActivity(),
							R.string.get_latest_newsmenu_fail_network_error,
							Toast.LENGTH_LONG);
				} catch (Exception e) {

				}
				fragment.handler2.removeMessages(1009);
				fragment.updateRetryTip();
				break;
			case 1006:
				fragment.finishLoadMore();
				fragment.waterFallList.stopLoadMore();
				fragment.updateRetryTip();
				break;
			// Marks that no more data exists, queues 1001 on handler2 and shows the list's footer
			// tips.
			case 1007:
				fragment.hasNoMore = true;
				fragment.finishLoadMore();
				fragment.handler2.sendEmptyMessage(1001);
				fragment.waterFallList.showFooterTips();
				fragment.retryTipView.setVisibility(View.GONE);
				break;
			case 1004:
				fragment.finishLoadMore();
				fragment.waterFallList.stopLoadMore();
				fragment.updateRetryTip();
				break;
			// Hides the footer and stops its spinner; the cast requires the footer progress bar's
			// indeterminate drawable to be a CircularProgressDrawable.
			case 1008:
				fragment.footerContent.setVisibility(View.GONE);
				((CircularProgressDrawable) fragment.footerProgress
						.getIndeterminateDrawable()).stop();
				break;
			// Sets needRefresh so that a later message stops this fragment's refresh through the
			// check at the top, and stops the other fragment's refresh at once.
			case WaterFallFragment.MSG_PAGE_SWITCH_TIMEOUT:
				fragment.needRefresh = true;
				fragment.otherFragment.swipeRefresh.setRefreshing(false);
				break;
			}
		}
	}
}
