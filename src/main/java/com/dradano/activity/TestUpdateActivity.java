/*
 * Shows a rate-or-update prompt with two buttons and registers the activity with the application.
 * Attribution tracking and push start at creation. Page start and end are reported to
 * MobclickAgent in onResume and onPause, which must stay paired. openAppMarket opens a market URI
 * in the package named by AppConfig.GOOGLE_PLAY_PACKAGE.
 */
package com.dradano.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.dradano.AppConfig;
import com.dradano.Logger;
import com.dradano.R;
import com.appsflyer.AppsFlyerLib;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class TestUpdateActivity extends Activity {

	private TextView rateButton;
	private TextView cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_update);
		APDApplication.getInstance().addActivity(this);
		AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
		AppsFlyerLib.sendTracking(getApplicationContext());
		PushAgent.getInstance(this).onAppStart();

		rateButton = (TextView) findViewById(R.id.rate_btn);
		rateButton.setOnClickListener(new TestUpdateCloseListener(this));
		cancelButton = (TextView) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new CancelClickListener(this));

		rateButton.setTypeface(APDApplication.lightTypeface);
		cancelButton.setTypeface(APDApplication.lightTypeface);

		TextView rateTitleView = (TextView) findViewById(R.id.rate_title);
		TextView rateTipsView = (TextView) findViewById(R.id.rate_tips_one);

		rateTitleView.setTypeface(APDApplication.lightTypeface);
		rateTipsView.setTypeface(APDApplication.lightTypeface);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each onPageStart here is matched by an onPageEnd in onPause, so the time on this page
		// can be measured.
		MobclickAgent.onPageStart("TestUpdateActivity");
		MobclickAgent.onResume(this);
		Logger.logDebug("youmeng: onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TestUpdateActivity");
		MobclickAgent.onPause(this);
		Logger.logDebug("youmeng: onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * go to app market
	 */
	final void openAppMarket() {
		getPackageName();
		// The URI is passed as written, with its query already percent-encoded.
		openMarketUri("market://details?id=com.dradano&referrer=utm_source%3Dlivelauncher%26utm_medium%3Dupgrade-notice");
	}

	private void openMarketUri(String url) {
		// Any exception while parsing or launching, such as no app being able to handle the
		// intent, is printed and swallowed, so the prompt stays open.
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// The intent is limited to that package, so no other app that handles market URIs is
			// offered.
			intent.setPackage(AppConfig.GOOGLE_PLAY_PACKAGE);
			startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
