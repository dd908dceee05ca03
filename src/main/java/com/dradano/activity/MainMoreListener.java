/*
 * Click handler for the main screen's More button. It clears the stored red-dot flag and hides the
 * dot before opening MoreActivity, so the stored flag and the view agree.
 */
package com.dradano.activity;

import android.content.Intent;
import android.view.View;

import com.dradano.R;
import com.dradano.utils.PreferenceStore;

class MainMoreListener implements View.OnClickListener {
	
	MainFragmentActivity activity;

	MainMoreListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        PreferenceStore.setShowRedPoint(false);
        activity.moreMenuDot.setVisibility(View.INVISIBLE);
        activity.startActivity(new Intent(activity, MoreActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
	}
}
