/*
 * Channel loader bound to one URL. When a non-empty channel list arrives, it passes the list to a
 * NewsListSaveTask on the activity's handler; progress is ignored and a null or empty list is
 * dropped.
 */
package com.dradano.activity;

import java.util.ArrayList;

import com.dradano.action.ChannelAction;
import com.dradano.bean.NewsChannel;

class MainNewsLoadCallback extends ChannelAction {

	final MainFragmentActivity activity;
	
	MainNewsLoadCallback(MainFragmentActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public void onProgress(long total, long now) {
	}

	@Override
	public void onResult(ArrayList<NewsChannel> list, String message) {
		if (list != null && list.size() > 0) {
			activity.handler.post(new NewsListSaveTask(this, list));
		}
	}

}
