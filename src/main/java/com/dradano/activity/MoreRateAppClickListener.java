/*
 * When NewsUtils reports the share app as installed, hands off to the activity's rate screen.
 * Otherwise it opens a fixed store-page URL through an ACTION_VIEW intent, which the system routes
 * to whatever handler it picks.
 */
package com.dradano.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dradano.utils.NewsUtils;

	class MoreRateAppClickListener implements View.OnClickListener {
		final MoreActivity activity;
		MoreRateAppClickListener(MoreActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			if(NewsUtils.isShareAppInstalled()){
				activity.openRateActivity();
			}else{
				try {
					final String url = "https://play.google.com/store/apps/details?id=com.dradano";
			    	Uri uri = Uri.parse(url);
			    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			    	activity.startActivity(intent);
				} catch(Exception e) {}
			}
		}
	}
