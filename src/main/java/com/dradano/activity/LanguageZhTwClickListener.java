/*
 * Does nothing if the active language already equals "zh_TW". Otherwise it submits that code,
 * bolds its label and sets the other three light. It then opens the language-setting screen,
 * passing the code and the label's displayed text as extras, with a slide-in transition from the
 * right.
 */
package com.dradano.activity;

import android.content.Intent;
import android.view.View;

import com.dradano.R;

	class LanguageZhTwClickListener implements View.OnClickListener {
		final MoreActivity activity;
		LanguageZhTwClickListener(MoreActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			if(!activity.language.equals("zh_TW")) {
				activity.submitLanguage("zh_TW");
				activity.langTextZhTw.setTypeface(APDApplication.boldCondensedTypeface);
				activity.langTextEn.setTypeface(APDApplication.lightTypeface);
				activity.langTextTh.setTypeface(APDApplication.lightTypeface);
				activity.langTextZhCn.setTypeface(APDApplication.lightTypeface);
				Intent intent = new Intent(activity, SetLanguageActivity.class);
				intent.putExtra("LANGUAGE_CHANNEL_TIPS", "zh_TW");
				intent.putExtra("LANGUAGE_CHANNEL_NAME", activity.langTextZhTw.getText().toString());
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_in_right,R.anim.shrink_fade_out_center);
			}
		}
	}
