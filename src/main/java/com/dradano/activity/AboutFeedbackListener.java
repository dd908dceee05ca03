/*
 * Opens an email chooser for feedback from the About screen. The subject is built from the SDK
 * version, the Android release and the phone model, and the body text comes from the
 * feed_back_tips string resource.
 */
package com.dradano.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.dradano.R;
import com.dradano.VersionInfo;

class AboutFeedbackListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutFeedbackListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The subject embeds device details. For example, SDK version 1.2 on release 9 gives
		// "Issue report(version:1.2、Android version:9、Phone Model:...)".
		String subject = "Issue report(version:" + VersionInfo.getSdkVersion() + "、Android version:"
				+ Build.VERSION.RELEASE + "、Phone Model:" + Build.MODEL + ")";
		String bodyText = activity.getResources().getString(R.string.feed_back_tips);
		// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:feedback@newsportal.example"));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, bodyText);
		activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.feed_back_title)));
	}
}
