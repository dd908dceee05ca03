/*
 * Updates PreviousNewsListActivity from message codes, such as those PreviousNewsMenuCallback
 * posts. Codes 222 and 333 show the loaded list, or the loading view when the list is empty, and
 * 333 also marks the end as reached. Codes 444, 555 and 666 each show their own failure toast and
 * show the loading view unless the end was reached. Every handled code dismisses the dialogs.
 */
package com.dradano.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dradano.R;
import com.dradano.utils.NewsUtils;

class PreviousNewsHandler extends Handler {
	final PreviousNewsListActivity activity;

	PreviousNewsHandler(PreviousNewsListActivity activity) {
		// The no-argument constructor ties the handler to the looper of the thread that creates
		// it.
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 222:
				if(activity.newsList.size() > 0) {
					activity.adapter.setNewsList(activity.newsList);
					activity.hideLoading();
				} else {
					activity.showLoading();
				}

				activity.removeFooterViews();
				activity.dismissDialogs();
				break;
			case 333:
				// Set before the list check, so from now on the failure codes no longer bring back
				// the loading view.
				activity.endReached = true;
				if(activity.newsList.size() > 0) {
					activity.adapter.setNewsList(activity.newsList);
					activity.hideLoading();
				} else {
					activity.showLoading();
				}

				activity.dismissDialogs();
				break;
			case 444:
				if(!activity.endReached)
					activity.showLoading();
				activity.removeFooterViews();

				NewsUtils.showToast(activity, R.string.get_latest_newsmenu_fail, Toast.LENGTH_LONG);

				activity.dismissDialogs();
				break;
			case 555: {
				if(!activity.endReached)
					activity.showLoading();
				activity.removeFooterViews();

				NewsUtils.showToast(activity, R.string.get_latest_newsmenu_fail_network_error, Toast.LENGTH_LONG);

				activity.dismissDialogs();
			}
				break;
			case 666:

				if (!activity.endReached)
					activity.showLoading();

				activity.removeFooterViews();

				NewsUtils.showToast(activity, R.string.get_latest_newsmenu_fail_no_response, Toast.LENGTH_LONG);

				activity.dismissDialogs();
				break;
		}
	}
}
