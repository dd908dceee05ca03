/*
 * Opens a chooser for sending a feedback email. The subject carries the SDK version, the Android
 * release and the device model. The body is a localized tips string.
 */
package com.dradano.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.dradano.R;
import com.dradano.VersionInfo;

	class MoreFeedbackClickListener implements View.OnClickListener {
		final MoreActivity activity;
		MoreFeedbackClickListener(MoreActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			String subject = "Issue report(version:" + VersionInfo.getSdkVersion() + "、Android version:" + Build.VERSION.RELEASE + "、Phone Model:" + Build.MODEL + ")";
			String tips = activity.getResources().getString(R.string.feed_back_tips);
			// ACTION_SENDTO with a mailto URI restricts the candidate apps to those that handle
			// mail addresses.
			Intent intent = new Intent(Intent.ACTION_SENDTO); 
			intent.setData(Uri.parse("mailto:feedback@support.example")); 
			intent.putExtra(Intent.EXTRA_SUBJECT, subject); 
			intent.putExtra(Intent.EXTRA_TEXT, tips); 
			activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.feed_back_title)));
		}
	}
