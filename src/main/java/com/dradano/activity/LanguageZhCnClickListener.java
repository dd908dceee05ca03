/*
 * Does nothing if the active language already equals "zh_CN". Otherwise it submits that code,
 * bolds its label and sets the other three light. It then opens the language-setting screen,
 * passing the code and the label's displayed text as extras, with a slide-in transition from the
 * right.
 */
package com.dradano.activity;

import android.content.Intent;
import android.view.View;

import com.dradano.R;

	class LanguageZhCnClickListener implements View.OnClickListener {
		final MoreActivity activity;
		LanguageZhCnClickListener(MoreActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			if(!activity.language.equals("zh_CN")) {
				activity.submitLanguage("zh_CN");
				activity.langTextZhCn.setTypeface(APDApplication.boldCondensedTypeface);
				activity.langTextEn.setTypeface(APDApplication.lightTypeface);
				activity.langTextTh.setTypeface(APDApplication.lightTypeface);
				activity.langTextZhTw.setTypeface(APDApplication.lightTypeface);
				Intent intent = new Intent(activity, SetLanguageActivity.class);
				intent.putExtra("LANGUAGE_CHANNEL_TIPS", "zh_CN");
				intent.putExtra("LANGUAGE_CHANNEL_NAME", activity.langTextZhCn.getText().toString());
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_in_right,R.anim.shrink_fade_out_center);
			}
		}
	}
