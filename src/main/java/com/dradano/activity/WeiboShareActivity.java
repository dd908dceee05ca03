/*
 * Hands a Weibo share off to the Weibo SDK and closes when it is done, with no screen of its own.
 * The static share method packs the text, url, title, scaled bitmap and the caller's name into
 * intent extras and starts this activity. onCreate creates both SDK handlers and starts sign-in;
 * the sign-in result returns through onActivityResult. On success the listener queues the token
 * save and calls sendMultiMessage, which builds the post from the extras. Weibo then delivers the
 * share result through onNewIntent, and each of the three outcomes calls finish.
 */
package com.dradano.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dradano.utils.NewsUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * Weibo share for WebNewsActivity and ADShareActivity: signs in to Weibo, stores the token and
 * shares the text and image it was started with. It has no layout of its own and closes when
 * Weibo reports the result.
 */
public class WeiboShareActivity extends Activity implements WbShareCallback {
	/**
	 * Extra keys written by share and read back by sendMultiMessage; a key changed in one place
	 * must change in the other.
	 */
	static final String SHARE_TEXT = "SHARE_TEXT";
	static final String SHARE_URL = "SHARE_URL";
	static final String SHARE_TITLE = "SHARE_TITLE";
	static final String SHARE_IMAGE = "SHARE_IMAGE";
	static final String SHARE_FROM = "SHARE_FROM";

	private WbShareHandler shareHandler;
	private SsoHandler ssoHandler;

	/**
	 * The activity argument selects the post's text format; only "WebNewsActivity" and
	 * "ADShareActivity" give the post any text.
	 */
	static void share(Activity from, String text, String url, Bitmap bitmap,
			String title, String activity) {
		Intent intent = new Intent(from, WeiboShareActivity.class);
		intent.putExtra(SHARE_TEXT, text);
		intent.putExtra(SHARE_URL, url);
		intent.putExtra(SHARE_TITLE, title);
		// The bitmap passes through NewsUtils.halfScale before it goes to the share message.
		intent.putExtra(SHARE_IMAGE, NewsUtils.halfScale(bitmap));
		intent.putExtra(SHARE_FROM, activity);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The share handler is created and registered before sign-in starts, because a successful
		// sign-in calls sendMultiMessage, which uses it straight away.
		shareHandler = new WbShareHandler(this);
		shareHandler.registerApp();
		ssoHandler = new SsoHandler(this);
		// The listener keeps this activity so it can finish it or start the share from the SDK's
		// callbacks.
		ssoHandler.authorize(new AuthListener(this));
	}

	/**
	 * Runs only after a successful sign-in and builds the post from this activity's own intent
	 * extras.
	 */
	final void sendMultiMessage() {
		Intent intent = getIntent();
		String text = intent.getStringExtra(SHARE_TEXT);
		String url = intent.getStringExtra(SHARE_URL);
		String title = intent.getStringExtra(SHARE_TITLE);
		String activity = intent.getStringExtra(SHARE_FROM);
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		TextObject textObject = new TextObject();
		// Example: text "Read: " and title "Storm" from WebNewsActivity give "Read: Storm
		// @SampleDaily", and the url is left out; text "Offer" and url "u" from ADShareActivity
		// give "Offer  u". A missing extra is concatenated as the text "null".
		if ("WebNewsActivity".equals(activity)) {
			textObject.text = text + title + " @SampleDaily";
		} else if ("ADShareActivity".equals(activity)) {
			textObject.text = text + "  " + url;
		}

		ImageObject imageObject = new ImageObject();
		// The image is whatever bitmap share stored under SHARE_IMAGE.
		imageObject.setImageObject((Bitmap) intent.getParcelableExtra(SHARE_IMAGE));

		weiboMessage.textObject = textObject;
		weiboMessage.imageObject = imageObject;
		shareHandler.shareMessage(weiboMessage, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		shareHandler.doResultIntent(intent, this);
	}

	@Override
	public void onWbShareSuccess() {
		finish();
	}

	@Override
	public void onWbShareCancel() {
		finish();
	}

	@Override
	public void onWbShareFail() {
		finish();
	}

	/**
	 * A static class holding an explicit reference, so the SDK keeps only what this field points
	 * to.
	 */
	static class AuthListener implements WbAuthListener {
		final WeiboShareActivity activity;

		AuthListener(WeiboShareActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(final Oauth2AccessToken token) {
			// runOnUiThread runs the task at once on the UI thread and queues it otherwise, so the
			// share on the next line may start before the token is saved.
			activity.runOnUiThread(new WeiboTokenSaveTask(this, token));
			activity.sendMultiMessage();
		}

		@Override
		public void cancel() {
			// A cancelled or failed sign-in closes the activity without sharing.
			activity.finish();
		}

		@Override
		public void onFailure(WbConnectErrorMessage errorMessage) {
			activity.finish();
		}
	}
}
