/*
 * Confirms the language picked in SetLanguageActivity. Picking the current channel just closes the
 * screen. A new channel clears the cache, calls finishAll, stores the channel, name and assigned
 * language, applies the locale and empties the saved categories. It then registers a tag for the
 * channel and restarts the main activity with a slide transition.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.R;
import com.dradano.bean.NewsCategory;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;

import java.util.ArrayList;

class LanguageConfirmListener2 implements View.OnClickListener {
	final SetLanguageActivity activity;

	LanguageConfirmListener2(SetLanguageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.channelTips.equals(PreferenceStore.getLanguageChannel())) {
			activity.finish();
		} else {
			CacheManager.getInstance(activity, "", 0).clearCache();
			APDApplication.getInstance().finishAll();

			PreferenceStore.setLanguageChannel(activity.channelTips);
			PreferenceStore.setChannelName(activity.channelName);
			PreferenceStore.setCachedAssignLang(activity.channelTips);

			NewsUtils.applyLocale(activity.channelTips);
			// clear news categories
			PreferenceStore.saveNewsCategories(new ArrayList<NewsCategory>());

			activity.addTagAsync(activity.channelTips);

			NewsUtils.startMainActivityChangeLanguage(activity);
			activity.finish();
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);

		}
		// Runs in both branches and reads the channel name after any update, so a language change
		// reports the new name.
		activity.sendOtherClicksEvent("Language", PreferenceStore.getChannelName());
	}
}
