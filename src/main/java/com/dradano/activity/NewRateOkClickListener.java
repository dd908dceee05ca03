/*
 * Opens a market details URI built from this app's own package name through the activity's
 * openUrl. It then closes the rating screen with a fade and reports the OK button's label as a
 * click event, after finish has already been called.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.R;
import com.dradano.utils.NewsUtils;

	class NewRateOkClickListener implements View.OnClickListener {
		final NewRateActivity activity;
		NewRateOkClickListener(NewRateActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View view) {
			if(NewsUtils.isShareAppInstalled()) {
				final String url = "market://details?id=" + activity.getPackageName();
				activity.openUrl(url);
			} else {
				final String url = "market://details?id=" + activity.getPackageName();
				activity.openUrl(url);
			}

			activity.finish();
			activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			activity.othersClickLabel = activity.getString(R.string.rate_btn_ok);
			activity.sendOtherClicksEvent(activity.othersClickLabel);
		}
	}
