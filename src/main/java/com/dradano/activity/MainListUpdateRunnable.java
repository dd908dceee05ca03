/*
 * Stores a loaded channel list on the main activity and saves it to the preference store. When the
 * stored show-setting-time value equals 1, it also records the current language tag as the
 * first-install language.
 */
package com.dradano.activity;

import java.util.ArrayList;

import com.dradano.bean.NewsChannel;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;

	class MainListUpdateRunnable implements Runnable {
		final MainListLoadCallback owner;
		final ArrayList<NewsChannel> list;
		MainListUpdateRunnable(MainListLoadCallback owner,ArrayList<NewsChannel> list) {
			this.owner = owner;
			this.list = list;
		}
		@Override
		public void run() {
			owner.activity.newsChannels = list;
			PreferenceStore.saveNewsChannels(list);
			if ((PreferenceStore.getShowSettingTime() == 1)) {
				PreferenceStore.setFirstInstallLanguage(NewsUtils.getLanguageTag());
			}
		}
	}
