/*
 * List click handler for LanguageActivity. It clears the recommended row's selection; for a
 * language row it stores that row's channel index and name on the activity and in preferences and
 * applies it. It then redraws the list.
 */
package com.dradano.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dradano.utils.PreferenceStore;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
	LanguageActivity activity;

	LanguageItemClickListener(LanguageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// recommendSelected is set on every tap, including on row 0.
		activity.recommendSelected = true;
		
		activity.chosenCheckBox.setChecked(false);
		activity.recommendLayout.setSelected(false);
		activity.recommendChannelText.setTypeface(APDApplication.defaultTypeface);

		// position 0 is not an entry of the language list
		if (position != 0) {
			// Rows are offset by one from languages: tapping row 3 picks languages.get(2).
			activity.savedLanguage = activity.languages.get(position - 1)
					.getChannelIndex();
			activity.pendingLanguage = activity.languages.get(position - 1)
					.getName();
			PreferenceStore.setLanguageChannel(activity.savedLanguage);
			PreferenceStore.setChannelName(activity.pendingLanguage);
			activity.applyLanguage(activity.savedLanguage);
		}
		
		PreferenceStore.setChecked(true);
		// Tapping row 0 stores checked position -1, which is no index of languages.
		PreferenceStore.setCheckedPosition(position - 1);
		
		activity.buildItems();
		activity.adapter.notifyDataSetChanged();
	}
}
