/*
 * Channel request callback for LanguageActivity that ignores progress and the returned channels.
 */
package com.dradano.activity;

import java.util.ArrayList;

import com.dradano.action.ChannelAction;
import com.dradano.bean.NewsChannel;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;

class LanguageCallback extends ChannelAction {

	LanguageActivity activity;

	LanguageCallback(LanguageActivity activity, String key) {
		super(key);
		this.activity = activity;
	}

	@Override
	public void onProgress(long current, long total) {

	}

	@Override
	public void onResult(ArrayList<NewsChannel> channels, String resultCode) {
		// Only when the show-setting counter is exactly 1 is the current language tag saved as the
		// first install language.
		if (PreferenceStore.getShowSettingTime() == 1) {
			PreferenceStore.setFirstInstallLanguage(NewsUtils.getLanguageTag());
		}
	}
}
