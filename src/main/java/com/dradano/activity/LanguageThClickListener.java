/*
 * Does nothing if Thai is already the active language. Otherwise it submits "th" to the activity,
 * bolds the Thai label and sets the other three light. It then opens the language-setting screen,
 * passing the code and the label's displayed text as extras, with a slide-in from the right.
 */
package com.dradano.activity;

import android.content.Intent;
import android.view.View;

import com.dradano.R;

	class LanguageThClickListener implements View.OnClickListener {
		final MoreActivity activity;
		LanguageThClickListener(MoreActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			if(!activity.language.equals("th")) {
				activity.submitLanguage("th");
				activity.langTextTh.setTypeface(APDApplication.boldCondensedTypeface);
				activity.langTextEn.setTypeface(APDApplication.lightTypeface);
				activity.langTextZhCn.setTypeface(APDApplication.lightTypeface);
				activity.langTextZhTw.setTypeface(APDApplication.lightTypeface);
				Intent intent = new Intent(activity, SetLanguageActivity.class);
				intent.putExtra("LANGUAGE_CHANNEL_TIPS", "th");
				intent.putExtra("LANGUAGE_CHANNEL_NAME", activity.langTextTh.getText().toString());
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_in_right,R.anim.shrink_fade_out_center);
			}
		}
	}
