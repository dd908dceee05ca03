/*
 * Opens a feedback-email chooser built the same way as the More screen's feedback button. It then
 * closes the rating screen with a fade and reports the email button's label as a click event.
 */
package com.dradano.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.dradano.R;
import com.dradano.VersionInfo;

	class NewRateEmailClickListener implements View.OnClickListener {
		final NewRateActivity activity;
		NewRateEmailClickListener(NewRateActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View view) {
			String subject = "Issue report(version:" + VersionInfo.getSdkVersion() + "、Android version:" + Build.VERSION.RELEASE + "、Phone Model:" + Build.MODEL + ")";
			String tips = activity.getResources().getString(R.string.feed_back_tips);
			Intent intent = new Intent(Intent.ACTION_SENDTO); 
			intent.setData(Uri.parse("mailto:feedback@support.example")); 
			intent.putExtra(Intent.EXTRA_SUBJECT, subject); 
			intent.putExtra(Intent.EXTRA_TEXT, tips); 
			activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.feed_back_title)));
		
			// The chooser is launched before finish, so it opens even though the rating screen
			// closes. The fade transition applies to that closing. The statements after finish
			// still run.
			activity.finish();
			activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			activity.othersClickLabel = activity.getString(R.string.rate_btn_email);
			activity.sendOtherClicksEvent(activity.othersClickLabel);
		}
	}
