/*
 * Message handler for MainFragmentActivity that drives startup. Message 111 tries to show a cached
 * splash image and otherwise sends 333. Message 333 reveals the main content and may open the
 * language page, and 777 collapses queued duplicates.
 */
package com.dradano.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;

import com.dradano.R;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;

class MainHandler extends Handler {

	MainFragmentActivity activity;

	MainHandler(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// drops further pending messages of this kind
		case 777:
			if (activity.handler.hasMessages(777)) {
				activity.handler.removeMessages(777);
				return;
			}
			break;
		// shows the splash image if it is cached, else falls back to 333
		case 111:
			if (NewsUtils.isShareAppInstalled()) {
			}
			if (!TextUtils.isEmpty(activity.pendingUrl)) {

				// The cache key is the MD5 of the URL, the one SplashActivity loads.
				String url = NewsUtils.md5Hex(activity.pendingUrl);
				byte[] data = null;

				// A failure reading the cache is printed and treated like a miss.
				try {
					data = CacheManager
							.getInstance(APDApplication.getInstance()
									.getApplicationContext(), null, 0)
							.getFileBytes(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// With no cached bytes, 333 is sent so the main content still appears.
				if (data == null) {
					activity.handler.sendEmptyMessage(333);
					break;
				}

				Intent intent = new Intent(activity,
						SplashActivity.class);
				intent.putExtra("SPLASH_IMAGE_URL", activity.pendingUrl);

				activity.startActivityForResult(intent, 0);
				activity.overridePendingTransition(R.anim.slide_in_right,
						R.anim.shrink_fade_out_center);
				// The same content step as in 333: the retry tip is shown (0 is View.VISIBLE) when
				// there are no news types. Otherwise the view pager is set up only once, guarded
				// by loadingDone.
				if ((activity.newsTypes == null) || (activity.newsTypes.size() <= 0)) {
					activity.retryTipView.setVisibility(0);
				} 
				else {
					if (!activity.loadingDone) {
						activity.loadingDone = true;
						activity.initViewPager();
					}
				}
				NewsUtils.applyLocale(PreferenceStore.getLanguageSelected());
				break;
			}
			// An empty or null pendingUrl also goes straight to 333.
			activity.handler.sendEmptyMessage(333);
			break;
		// hides the boot cover and may open the language setting
		case 333:
			if ((activity.newsTypes == null) || (activity.newsTypes.size() <= 0)) {
				activity.retryTipView.setVisibility(0);
			} 
			else {
				if (!activity.loadingDone) {
					activity.loadingDone = true;
					activity.initViewPager();
				}
			}

			// 4 is View.INVISIBLE: the cover is hidden at once, and the 800 ms fade plays over it.
			activity.bootCover.setVisibility(4);
			AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
			animation.setDuration(800L);
			activity.bootCover.startAnimation(animation);
			NewsUtils.applyLocale(PreferenceStore.getLanguageSelected());
			// Opens LanguageActivity with frommain true only when adEnabled is set and channels
			// exist. It then clears the show-setting flag and adds one to the show-setting
			// counter, e.g. 0 to 1, the value the language callbacks test for.
			if ((activity.adEnabled) && (activity.newsChannels != null) && (activity.newsChannels.size() > 0)) {
				PreferenceStore.setShowSetting(Boolean.valueOf(false));
				Intent intent = new Intent(activity,
						LanguageActivity.class);
				intent.putExtra("frommain", true);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_in_right,
						R.anim.shrink_fade_out_center);
				PreferenceStore.setShowSettingTime(1 + PreferenceStore
						.getShowSettingTime());
			}
			break;
		}
	}
}
