/*
 * Click handler for the recommended-language row that toggles its check box, selection and
 * typeface. Turning it on makes the assigned language and the recommended name the pending choice.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.utils.PreferenceStore;

class LanguageToggleListener implements View.OnClickListener {
	LanguageActivity activity;

	LanguageToggleListener(LanguageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		this.activity.recommendSelected = true;

		// Turning the row off leaves savedLanguage and pendingLanguage as they were.
		if (activity.chosenCheckBox.isChecked()) {
			activity.chosenCheckBox.setChecked(false);
			activity.recommendLayout.setSelected(false);
			activity.recommendChannelText.setTypeface(APDApplication.defaultTypeface);
		} else {
			activity.chosenCheckBox.setChecked(true);
			activity.recommendLayout.setSelected(true);
			activity.savedLanguage = PreferenceStore.getAssignLang();
			activity.pendingLanguage = activity.recommendedLanguageName;
			activity.recommendChannelText.setTypeface(APDApplication.selectedTypeface);
		}
		
		activity.listView.setAdapter(activity.adapter);
		
		// The stored checked flag is cleared before refreshItems and notifyDataSetChanged redraw
		// the list.
		PreferenceStore.setChecked(false);
		
		activity.refreshItems();
		
		activity.adapter.notifyDataSetChanged();
	}

}
