/*
 * Confirm handler for LanguageActivity with two paths, chosen by comparing the assigned language
 * with the stored channel.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.R;
import com.dradano.bean.NewsCategory;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;

import java.util.ArrayList;

class LanguageConfirmListener implements View.OnClickListener {
	LanguageActivity activity;

	LanguageConfirmListener(LanguageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String tag = PreferenceStore.getAssignLang();
		
		// When the two are equal, the current language and recommended name are written back,
		// uploaded as tags, and the page closes without restarting anything.
		if (tag.equals(PreferenceStore.getLanguageChannel())) {
			PreferenceStore.setLanguageChannel(activity.currentLanguage);
			PreferenceStore.setChannelName(activity.recommendedLanguageName);
			
			activity.uploadTags(activity.currentLanguage);
			activity.finish();
			activity.overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_right);
		} else {
			
			// Otherwise the picked language is stored, the locale is switched and tags are
			// uploaded. The main screen is restarted, the cache and saved news categories are
			// cleared, and every activity APDApplication tracks is finished.
			PreferenceStore.setLanguageChannel(activity.savedLanguage);
			PreferenceStore.setChannelName(activity.pendingLanguage);
			
			NewsUtils.applyLocale(activity.savedLanguage);
			activity.uploadTags(activity.savedLanguage);
			NewsUtils.startMainActivityChangeLanguage(activity);
			
			// An empty category list is saved together with the cache clear, so nothing cached for
			// the old language is reused.
			CacheManager.getInstance(activity, "", 0).clearCache();
			PreferenceStore.saveNewsCategories(new ArrayList<NewsCategory>());
			
			activity.finish();
			APDApplication.getInstance().finishAll();
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
		}
	}
}
