/*
 * Campaign entry point. initSDK stores the context and callback, creates the two database adapters
 * once, and then calls process. process starts a refresh only when the stored interval has passed
 * since the recorded time and i.h returns true. sdkDestroy drops the callback and adapters, after
 * which the counter reports zero until initSDK runs again.
 */
package com.nq.sdk.xp;

import android.app.Activity;
import android.content.Context;

import com.nq.sdk.xp.b.b.b;
import com.nq.sdk.xp.b.b.e;
import com.nq.sdk.xp.b.d.i;
import com.nq.sdk.xp.d.g;
import com.nq.sdk.xp.d.j;
import com.nq.sdk.xp.view.a;

public class CampaignSdk {
	private static CampaignNotifyInterface mCallBackForCampaign = null;
	private static Context mContext = null;
	private static b campaignDBAdapter;
	private static e StatisticDBAdapter;

	/**
	 * @param context
	 *            set to the application context
	 * @param interfaceImpl
	 *            if you want to receive callback of get new campaign list data,
	 *            then set not empty,otherwise set null
	 */
	public static void initSDK(Context context,
			CampaignNotifyInterface interfaceImpl) {
		// With a null context the call does nothing, and the earlier callback stays in place.
		if (context != null) {
			mContext = context;
			if (campaignDBAdapter == null)
				campaignDBAdapter = new b(mContext);
			if (StatisticDBAdapter == null)
				StatisticDBAdapter = new e(mContext);
			mCallBackForCampaign = interfaceImpl;
			process();
		}
	}

	/**
	 * Get the callback interface
	 */
	public static CampaignNotifyInterface getCampaignCallBack() {
		return mCallBackForCampaign;
	}

	public static int getNewListCampaignNumber() {
		// Covers calls made before initSDK or after sdkDestroy.
		if (campaignDBAdapter == null)
			return 0;
		return campaignDBAdapter.b();
	}

	private static int getNewDialogCampaignNumber() {
		return campaignDBAdapter.c();
	}

	private static void process() {
		// Both values have defaults. A last time of 0 lets the first check pass, and the default
		// of 24 hours becomes 86,400,000 ms.
		long lastTime = com.nq.sdk.xp.b.a_2.a(mContext).b("00003", 0L);
		// stored interval is in hours
		long sendInterval = com.nq.sdk.xp.b.a_2.a(mContext).b("005", 24L)
				* 3600L * 1000L;
		if (((System.currentTimeMillis() - lastTime) >= sendInterval)
				&& i.h(mContext)) {

			// g.a runs in both branches; j.a runs before it only when the event adapter's d()
			// returns true.
			if (StatisticDBAdapter.d()) {
				j.a(mContext, true, null);
				g.a(mContext, true, null, true);
			} else {
				g.a(mContext, true, null, true);
			}

		}
	}

	public static void sdkDestroy() {
		mCallBackForCampaign = null;
		StatisticDBAdapter = null;
		campaignDBAdapter = null;
	}

	private static void showCampaignDialog(final Activity activity,
			boolean isCampaignListExists) {
		if (activity != null && isCampaignListExists
				&& i.k(mContext)) {
			new a(activity).show();
		}
	}

}
