/*
 * Receives the channel list and passes it to the activity's handler through MainListUpdateRunnable
 * only when it is non-null and non-empty. An empty result leaves the current channels untouched,
 * and progress reports are ignored.
 */
package com.dradano.activity;

import java.util.ArrayList;

import com.dradano.action.ChannelAction;
import com.dradano.bean.NewsChannel;

	class MainListLoadCallback extends ChannelAction {
		final MainFragmentActivity activity;
		MainListLoadCallback(MainFragmentActivity activity,String channelUrl) {
			super(channelUrl);
			this.activity = activity;
		}

		@Override
		public void onResult(ArrayList<NewsChannel> params, String resultCode) {
			if (params != null && params.size() > 0) {
				activity.handler.post(new MainListUpdateRunnable(this, params));
			}
		}

		@Override
		public void onProgress(long read, long total) {
		}
	}
