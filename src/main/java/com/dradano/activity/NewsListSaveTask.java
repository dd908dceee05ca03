/*
 * Stores a loaded channel list in two places: as the activity's newsChannels, reached through the
 * owning callback, and in the preference store.
 */
package com.dradano.activity;

import java.util.ArrayList;

import com.dradano.bean.NewsChannel;
import com.dradano.utils.PreferenceStore;

class NewsListSaveTask implements Runnable {
	final MainNewsLoadCallback owner;
	final ArrayList<NewsChannel> list;

	NewsListSaveTask(MainNewsLoadCallback owner, ArrayList<NewsChannel> list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void run() {
		// The field takes this same list object, so later changes to the list also show in the
		// activity.
		owner.activity.newsChannels = list;
		PreferenceStore.saveNewsChannels(list);
	}
}
