package com.dradano.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dradano.R;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.NewsUtils;
import com.dradano.view.circularprogressbar.CircularProgressDrawable;

import java.util.ArrayList;

/**
 * Applies KuaiXunActivity's load outcomes to its views. The codes are the activity's MSG_* values:
 * 1001/1003 list loaded (top/more), 1002/1004 load-more failed, 1005/1006 refresh failed, 1007
 * short page, 1008 footer done, 1009/1010 refresh/load-more timeouts.
 */
class RefreshHandler extends Handler {
	final KuaiXunActivity activity;

	RefreshHandler(KuaiXunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.swipeRefresh.isShown()) {
			activity.swipeRefresh.setRefreshing(false);
		}
		activity.waterFallLoading.setVisibility(View.GONE);
		// onDestroy nulls the list view; nothing below runs after that.
		if (activity.listView == null) {
			return;
		}
		activity.dismissLoading();
		switch (msg.what) {
		case 1001:
		case 1003:
			removeMessages(1009);
			if (activity.newsList.size() > 0) {
				// A copy: updateNewsList empties the list it held before, which must not be this one.
				activity.listView.updateNewsList(activity.newsList.get(0), activity.categoryName,
						new ArrayList<NewsSummary>(activity.newsList));
			}
			activity.waterfallAdapter.setData(activity.newsList, activity.categoryName, activity.pageStart);
			if (msg.what == 1003) {
				activity.resetLoadState();
			}
			activity.retryTipLayout.setVisibility(View.GONE);
			break;
		case 1002:
			removeMessages(1009);
			activity.updateEmptyTip();
			break;
		case 1005:
			NewsUtils.showToast(activity, R.string.get_latest_newsmenu_fail_network_error, Toast.LENGTH_LONG);
			removeMessages(1009);
			activity.updateEmptyTip();
			break;
		case 1004:
		case 1006:
		case 1010:
			activity.resetLoadState();
			activity.updateEmptyTip();
			break;
		case 1007:
			// The short page is still drawn through 1001; load-more stops asking.
			activity.stopLoading = true;
			activity.resetLoadState();
			sendEmptyMessage(1001);
			activity.listView.showTips();
			activity.retryTipLayout.setVisibility(View.GONE);
			break;
		case 1008:
			activity.footerContent.setVisibility(View.GONE);
			((CircularProgressDrawable) activity.footerProgressBar.getIndeterminateDrawable()).stop();
			break;
		case 1009:
			activity.swipeRefresh.setRefreshing(false);
			activity.updateEmptyTip();
			break;
		}
	}
}
