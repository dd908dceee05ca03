/*
 * List click handler that records the tapped language's channel index and name on the activity and
 * persists the checked position. It then rebuilds the items and notifies the adapter.
 */
package com.dradano.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dradano.utils.PreferenceStore;

class ChooseLanguageItemClickListener implements AdapterView.OnItemClickListener {
	
	ChooseLanguageActivity activity;

	ChooseLanguageItemClickListener(
			ChooseLanguageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position is used as a direct index into languages, so list rows must match that list one
		// to one.
		this.activity.savedLanguage = this.activity.languages
				.get(position).getChannelIndex();
		this.activity.currentLanguage = this.activity.languages
				.get(position).getName();
		PreferenceStore.setChecked(true);
		PreferenceStore.setCheckedPosition(position);
		this.activity.buildItems();
		this.activity.adapter.notifyDataSetChanged();
	}

}
