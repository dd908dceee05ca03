/*
 * Runs on the application handler after a session check that returned "0". It finds the stored
 * news channel whose index equals the assigned language and saves that channel's name as the
 * recommended channel.
 */
package com.dradano.activity;

import java.util.ArrayList;

import com.dradano.bean.NewsChannel;
import com.dradano.utils.PreferenceStore;

class MatchAccountTask implements Runnable {

	final SessionCheckCallback owner;

	MatchAccountTask(SessionCheckCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ArrayList<NewsChannel> newsChannel = PreferenceStore.getNewsChannels();
		String assignLang = PreferenceStore.getAssignLang();
		// Every channel is checked and the loop does not stop at a match, so if several channels
		// match, the last one's name is the one kept.
		for (int i = 0; i < newsChannel.size(); i++) {
			if (assignLang.equals(newsChannel.get(i).getChannelIndex())) {
				PreferenceStore.setRecommendChannelName(newsChannel.get(i).getName());
			}
		}
	}
}
