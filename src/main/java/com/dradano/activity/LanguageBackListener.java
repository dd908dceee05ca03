/*
 * Back button handler for LanguageActivity. Before closing, it writes currentLanguage and
 * recommendedLanguageName back as the stored channel and name, undoing any channel an item click
 * stored.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.R;
import com.dradano.utils.PreferenceStore;

class LanguageBackListener implements View.OnClickListener {

	LanguageActivity activity;

	LanguageBackListener(LanguageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		PreferenceStore.setLanguageChannel(activity.currentLanguage);
		PreferenceStore.setChannelName(activity.recommendedLanguageName);
		
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_right);
	}

}
