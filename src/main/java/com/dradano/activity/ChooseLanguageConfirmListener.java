/*
 * Confirm button handler for ChooseLanguageActivity. If the picked channel equals the stored one
 * it only closes; otherwise it stores the picked channel and name, switches the locale and
 * restarts the main screen.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.R;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;

class ChooseLanguageConfirmListener implements View.OnClickListener {
	
	ChooseLanguageActivity activity;
	
	ChooseLanguageConfirmListener(ChooseLanguageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.savedLanguage.equals(PreferenceStore.getLanguageChannel())) {
			this.activity.finish();
			return;
		}
		
		PreferenceStore.setLanguageChannel(this.activity.savedLanguage);
		PreferenceStore.setChannelName(this.activity.currentLanguage);
		PreferenceStore.setCachedAssignLang(this.activity.savedLanguage);
		
		// The locale is changed before startMainActivityChangeLanguage, so it is already in place
		// when that call runs.
		NewsUtils.applyLocale(this.activity.savedLanguage);
		NewsUtils.startMainActivityChangeLanguage(this.activity);
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
	}

}
