/*
 * Click handler that swaps the retry tip for the language list. It syncs the language, reloads the
 * channels, shows the current language in the recommended row and removes it from the list. It
 * also decides whether that row starts checked, then wires the adapter, the buttons and the row
 * clicks.
 */
package com.dradano.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.dradano.utils.PreferenceStore;
import com.dradano.view.adapter.LanguageListAdapter;

class LanguageRemoveListener implements View.OnClickListener {
	LanguageActivity activity;

	LanguageRemoveListener(LanguageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
		this.activity.syncLanguage();
		
		// The tip is hidden at once, and the 800 ms fade from opaque to clear plays over it.
		this.activity.retryTipLayout.setVisibility(View.INVISIBLE);
		AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(800L);
		this.activity.retryTipLayout.startAnimation(animation);
		
		this.activity.languages = PreferenceStore.getNewsChannels();
		
		this.activity.initViews();
		
		// If several entries share the current channel index, the last one's name is the one kept.
		for (int i = 0; i < activity.languages.size(); i++) {
			
			if (this.activity.currentLanguage.equals(this.activity.languages.get(i).getChannelIndex())) {
				this.activity.recommendChannelText.setText(this.activity.languages.get(i).getName());
				this.activity.recommendedLanguageName = this.activity.languages.get(i).getName();
				
			}

		}
		
		// the current language is shown separately, so it leaves the list
		for (int k = 0; k < activity.languages.size(); k++) {
			
			if (this.activity.currentLanguage.equals(this.activity.languages.get(k).getChannelIndex())) {
				// k-- steps back after a removal so the element shifted into slot k is checked
				// too. With [A,B,B] and current B, both B entries go and [A] remains.
				this.activity.languages.remove(k--);
			}

		}
		
		// Opened from the main screen, the recommended row always starts checked. Otherwise it is
		// checked only when the assigned language equals the cached assigned language.
		if (activity.fromMain) {
			this.activity.chosenCheckBox.setChecked(true);
			this.activity.recommendLayout.setSelected(true);
			this.activity.recommendChannelText.setTypeface(APDApplication.selectedTypeface);
			
			
		} else {
			
			if (PreferenceStore.getAssignLang().equals(PreferenceStore.getCachedAssignLang())) {
				this.activity.chosenCheckBox.setChecked(true);
				this.activity.recommendLayout.setSelected(true);
				this.activity.recommendChannelText.setTypeface(APDApplication.selectedTypeface);
			}
		}
		
		this.activity.refreshItems();
		
		this.activity.listView.setOnItemClickListener(activity.itemClickListener);
		
		// A new adapter over activity.items replaces the list's adapter each time this runs.
		this.activity.adapter = new LanguageListAdapter(this.activity.context,this.activity.items);
		
		this.activity.listView.setAdapter(this.activity.adapter);
		
		this.activity.cancelButton.setOnClickListener(this.activity.cancelClickListener);
		
		this.activity.confirmButton.setOnClickListener(this.activity.confirmClickListener);
		
		this.activity.recommendLayout.setOnClickListener(activity.recommendClickListener);
		
	}
}
