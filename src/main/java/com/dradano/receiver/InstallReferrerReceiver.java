/*
 * Forwards each install-referrer broadcast to two SDK referrer receivers and then to the Google
 * Analytics CampaignTrackingReceiver. It also logs whether the intent carries a "referrer" extra.
 */
package com.dradano.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradano.Logger;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.nq.sdk.kr.receiver.NqKrReferrerReceiver;
import com.nq.sdk.xp.receiver.NqxpReferrerReceiver;

public class InstallReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 两个SDK都初始化
		try {
			// Both SDK receivers sit in one try block, so an exception from the first skips the
			// second. Either failure is only logged, and the analytics receiver below still runs.
			new NqxpReferrerReceiver().onReceive(context, intent);
			new NqKrReferrerReceiver().onReceive(context, intent);
		} catch (Exception e) {
			Logger.printExceptionError(e, "xp init error");
		}
		
		if (intent.hasExtra("referrer")) {  
			Logger.logDebug("Google Analytics referrer is OK");
		}else {
			Logger.logDebug("Google Analytics referrer is null");
		}
		CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
		receiver.onReceive(context, intent);
	}
}
