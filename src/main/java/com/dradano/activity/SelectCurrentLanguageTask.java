/*
 * Runnable posted by MainCallback that finds the assigned language among the stored channels and
 * saves its name as the recommended channel name.
 */
package com.dradano.activity;

import java.util.ArrayList;

import com.dradano.bean.NewsChannel;
import com.dradano.utils.PreferenceStore;

class SelectCurrentLanguageTask implements Runnable {
	
	MainCallback parent;
	
	SelectCurrentLanguageTask(MainCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		ArrayList<NewsChannel> languages = PreferenceStore.getNewsChannels();
		String assignLang = PreferenceStore.getAssignLang();
		
		// The loop does not stop at a match, so with duplicate indexes the last match wins; with
		// no match nothing is saved.
		for (int i = 0; i < languages.size(); i++) {
			if (assignLang.equals(languages.get(i).getChannelIndex())) {
				PreferenceStore.setRecommendChannelName(languages.get(i).getName());
			}
		}
	}
}
