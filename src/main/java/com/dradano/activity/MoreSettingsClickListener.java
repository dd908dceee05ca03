/*
 * Opens the settings screen, using the activity's context field, and applies a slide-in-from-right
 * transition. The transition call must come right after startActivity to take effect.
 */
package com.dradano.activity;

import android.content.Intent;
import android.view.View;

import com.dradano.R;

	class MoreSettingsClickListener implements View.OnClickListener {
		final MoreActivity activity;
		MoreSettingsClickListener(MoreActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			activity.startActivity(new Intent(activity.context, SettingActivity.class));
			activity.overridePendingTransition(R.anim.slide_in_right,R.anim.shrink_fade_out_center);	
		}
	}
