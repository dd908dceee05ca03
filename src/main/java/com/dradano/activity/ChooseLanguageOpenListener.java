/*
 * Click handler that replaces languageLayout with the language list. It syncs the language, fades
 * the layout out, reloads channels from preferences, builds the items and wires the adapter and
 * the buttons.
 */
package com.dradano.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.dradano.utils.PreferenceStore;
import com.dradano.view.adapter.LanguageListAdapter;

class ChooseLanguageOpenListener implements View.OnClickListener {
	
	ChooseLanguageActivity activity;
	
	ChooseLanguageOpenListener(ChooseLanguageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.syncLanguage();
		// 4 is View.INVISIBLE: the layout is hidden at once, and the 800 ms fade from 1 to 0 alpha
		// plays over it.
		this.activity.languageLayout.setVisibility(4);
		AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(800L);
		this.activity.languageLayout.startAnimation(animation);
		// languages is reassigned before refreshItems runs and before the adapter is built over
		// activity.items.
		this.activity.languages = PreferenceStore.getNewsChannels();
		this.activity.initViews();
		this.activity.refreshItems();

		this.activity.listView.setOnItemClickListener(this.activity.itemClickListener);
		this.activity.adapter = new LanguageListAdapter(this.activity.context,
				this.activity.items);
		this.activity.listView.setAdapter(this.activity.adapter);
		// Scrolls so the stored checked row sits 130 pixels below the list top.
		this.activity.listView.setSelectionFromTop(
				PreferenceStore.getCheckedPosition(), 130);
		this.activity.cancelButton.setOnClickListener(this.activity.cancelClickListener);
		this.activity.confirmButton.setOnClickListener(this.activity.confirmClickListener);
	}

}
