/*
 * Handles a tap on the more menu: it clears the stored red-dot flag, hides the dot, and opens
 * MoreActivity with more_in_anim entering and search_out_anim leaving.
 */
package com.dradano.activity;

import android.content.Intent;
import android.view.View;

import com.dradano.R;
import com.dradano.utils.AppPrefs;

class MainMoreClickListener implements View.OnClickListener {

	final MainFragmentActivity activity;
	
	MainMoreClickListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AppPrefs.setShowRedPoint(false);
		activity.moreMenuDot.setVisibility(View.INVISIBLE);
		activity.startActivity(new Intent(activity, MoreActivity.class));
		activity.overridePendingTransition(R.anim.more_in_anim,
				R.anim.search_out_anim);
	}

}
