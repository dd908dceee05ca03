/*
 * Replaces the rating prompt with the like panel, stores the like button's label in
 * othersClickLabel and sends that label as a click event.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.R;

	class NewRateLikeClickListener implements View.OnClickListener {
		final NewRateActivity activity;
		NewRateLikeClickListener(NewRateActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View view) {
			activity.rateRootLayout.setVisibility(View.GONE);
			activity.likeLayout.setVisibility(View.VISIBLE);
			activity.othersClickLabel = activity.getString(R.string.rate_btn_like);
			activity.sendOtherClicksEvent(activity.othersClickLabel);
		}
	}
