/*
 * Holds static campaign state for the SDK. init() stores the context and callback, creates the two
 * DAOs once and starts a campaign fetch when the refresh interval has passed. getRewardCount and
 * onDialogContentLoaded read the campaign store. reset() drops the stores and callback, so the
 * next init() creates new ones.
 */
package com.nq.sdk.xp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nq.sdk.xp.settings.SdkPreferences;
import com.nq.sdk.xp.b.db.CampaignDao;
import com.nq.sdk.xp.b.db.EventDao;
import com.nq.sdk.xp.util.SdkHelper;
import com.nq.sdk.xp.download.CampaignTask;
import com.nq.sdk.xp.download.EventUploadTask;
import com.nq.sdk.xp.view.PromotionDialog;

public class RecommendManager {
	private static CountCallback callback;
	private static CampaignDao rewardStore;
	private static EventDao recommendStore;
	private static Context appContext;
	public static CountCallback getCallback() {
		return callback;
	}
	
	public static void init(Context context, CountCallback callback) {
		if (context != null) {
			appContext = context;
			if (rewardStore == null) {
				rewardStore = new CampaignDao(appContext);
			}
			if (recommendStore == null) {
				recommendStore = new EventDao(appContext);
			}
			RecommendManager.callback = callback;
			refreshIfNeeded();
		}
	}
	
	private static void showDialog(Activity activity, boolean isNewCampaign) {
		if (activity != null && isNewCampaign && SdkHelper.hasDialogContentFile(appContext)) {
			new PromotionDialog(activity).show();
		}
	}

	/**
	 * Called when a fetch has stored the content of its dialog campaign: shows the dialog on the
	 * activity init was given, on the main thread, if a new dialog campaign is stored.
	 */
	public static void onDialogContentLoaded() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Posted to the main looper so the dialog is built on the UI thread; the
				// rewardStore check avoids the store being used before init() or after reset().
				showDialog(SdkHelper.asActivity(appContext), rewardStore != null && getInstalledCount() > 0);
			}
		});
	}

	public static int getRewardCount() {
		// Returns 0 before init() or after reset() instead of using a null store.
		if (rewardStore == null) {
			return 0;
		}

		return rewardStore.countNotInstalled();
	}
	public static void reset() {
		recommendStore = null;
		rewardStore = null;
		callback = null;
	}

	/**
	 * Counts new campaigns in the store; callers must check rewardStore first.
	 */
	private static int getInstalledCount() {
		return rewardStore.countNewCampaigns();
	}

	private static void refreshIfNeeded() {
		
		// Key "00003" is the time that SdkReceiver zeroes when this app's package is removed,
		// which makes the check below due at once.
		long lastRegTime=SdkPreferences.getInstance(appContext).getLongValue("00003", 0L);
		long hours24 = SdkPreferences.getInstance(appContext).getLongValue("005", 24)*60*60* 1000;
		boolean isNeedRefresh=(System.currentTimeMillis() - lastRegTime) >= hours24;
		
		if (isNeedRefresh && SdkHelper.isNetworkAvailable(appContext)) {
			// Both branches fetch campaigns; pending events are uploaded first only when some
			// exist.
			if (recommendStore.hasNewEvents()) {
				EventUploadTask.upload(appContext, true, null);
				CampaignTask.fetchCampaigns(appContext, true, null, true);
			}else {
				CampaignTask.fetchCampaigns(appContext, true, null, true);
			}
		}
	}

	

	
	
	

}
