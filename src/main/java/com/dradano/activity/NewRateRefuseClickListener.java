/*
 * Closes the rating screen with a fade, then stores the refuse button's label in othersClickLabel
 * and sends it as a click event. The label is sent even though finish was already called.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.R;

	class NewRateRefuseClickListener implements View.OnClickListener {
		final NewRateActivity activity;
		NewRateRefuseClickListener(NewRateActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View view) {
			activity.finish();
			activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			activity.othersClickLabel = activity.getString(R.string.rate_btn_refuse);
			activity.sendOtherClicksEvent(activity.othersClickLabel);
		}
	}
