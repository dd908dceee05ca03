/*
 * Opens one of two share screens, chosen by the activity's splashEnabled flag, each with a fade
 * transition. Any exception from the launch is caught and its stack trace printed, so it does not
 * propagate out of the click handler.
 */
package com.dradano.activity;

import android.content.Intent;
import android.view.View;

	class MoreShareClickListener implements View.OnClickListener {
		final MoreActivity activity;
		MoreShareClickListener(MoreActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			try {
				if(activity.splashEnabled) {
					activity.startActivity(new Intent(activity, ShareToFriendsActivity.class));
					activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				} else {
					activity.startActivity(new Intent(activity, ShareToFriendsOtherActivity.class));
					activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
