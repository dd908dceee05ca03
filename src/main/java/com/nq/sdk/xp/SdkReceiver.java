/*
 * Reacts to package and connectivity broadcasts for the SDK; subclasses supply onRecommendResult.
 * A package add or removal clears SdkHelper's cached installed-package list. An add records
 * install events for stored clicks on that package, and removal of this app's own package zeroes
 * the last-registration and last-reward-fetch times. A connectivity change starts SdkService with
 * COMMAND_CAMPAIGN when an app id is set, the network is up, the full refresh interval has passed
 * and the failure retry interval has passed since the last background try.
 */
package com.nq.sdk.xp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.nq.sdk.xp.settings.SdkPreferences;
import com.nq.sdk.xp.b.db.CampaignDao;
import com.nq.sdk.xp.b.db.ClickDao;
import com.nq.sdk.xp.b.db.EventDao;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.SdkHelper;
import com.nq.sdk.xp.model.Campaign;
import com.nq.sdk.xp.model.ClickInfo;

import java.util.List;

public abstract class SdkReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		//app installs,updates or uninstall,also refresh the installed apps
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
				|| intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			// Nulled on every add or removal so later package checks do not reuse the list from
			// before this change.
			SdkHelper.installedPackages=null;
		}
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			// For a package: data URI, the scheme-specific part is the package name.
			handleInstalled(context,intent.getData().getSchemeSpecificPart());
		}else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			//if the list interval and the retry interval have passed,start the service and connect the server
				
			if (TextUtils.isEmpty(SdkHelper.getAppId(context))) {
				// Without an app id, no background work is started.
				return;
			}
			long lastBackRegTime=SdkPreferences.getInstance(context).getLongValue("00004", 0L);
			long lastRegTime=SdkPreferences.getInstance(context).getLongValue("00003", 0L);
			// The retry interval is stored in hours under "006", default 1: 1*60*60*1000 =
			// 3,600,000 ms.
			long failedIntervalsTime=SdkPreferences.getInstance(context).getLongValue("006", 1)*60*60*1000;
			long hours24 = SdkPreferences.getInstance(context).getLongValue("005", 24)*60*60*1000;
			Logger.logDebug("lastTaskTime:"+lastRegTime +" lastBackgroundRetryTime:"+lastBackRegTime+" failedIntervalsTime:"+failedIntervalsTime);
			// With the defaults, a fetch 25 hours ago and a background try 2 hours ago pass both
			// checks, while a try 30 minutes ago blocks the start. The second comparison is
			// strict, so exactly one hour after the last try is still too early.
			if((SdkHelper.isNetworkAvailable(context))&&(System.currentTimeMillis()-lastRegTime)>=hours24&&(System.currentTimeMillis()-lastBackRegTime)>failedIntervalsTime){
				Logger.logDebug("start background retry");
				// Stored before the service starts, so further connectivity broadcasts within the
				// retry interval do not start it again even if the fetch fails.
				SdkPreferences.getInstance(context).putLongValue("00004", System.currentTimeMillis());
				context.startService(SdkService.commandIntent(context, SdkService.COMMAND_CAMPAIGN));				
			}
			
		}
		// app updates and refresh last register device time
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String packageName = intent.getData().getSchemeSpecificPart();
			if (packageName != null
					&& packageName.equals(context.getPackageName())) {
				Logger.logDebug("app update,reset connect server time");
				SdkPreferences.getInstance(context).putLongValue(
						"00003", 0L);
				SdkPreferences.getInstance(context).putLongValue(
						"LAST_GET_REWARD_LIST_TIME", 0L);
			}
		}

       
	}

	private void handleInstalled(Context context, String pkgName) {//record install events for the clicks on this package,then remove those clicks
		// Any database or service failure is printed and stops the remaining steps, so the clicks
		// may stay stored.
		try {
			ClickDao clickDao = new ClickDao(context);
			CampaignDao cDao = new CampaignDao(context);
			EventDao eDao = new EventDao(
					context);
			List<ClickInfo> list = clickDao.queryByPackage(pkgName);
			// Work happens only when a stored click matches this package; the reward service start
			// and click deletion depend on that.
			if (list.size() > 0) {
				boolean hasRecommend=false;
				for (ClickInfo clickInfo : list) {
					Campaign campaign=cDao.queryById(clickInfo.getCampaignId());
					if (campaign!=null) {
						// One event is inserted for each click whose campaign row still exists;
						// clicks without a row are skipped here but deleted below with the rest.
						eDao.insertEvent(campaign.getCampaignId(), campaign.getCampaignType(),
										2,0, campaign.getName(),
										SdkHelper.getAppId(context));
						if(2==campaign.getCampaignType()){
							hasRecommend=true;
						}
					}
				}
				// The subclass is told once per install, not once per click, and only if a clicked
				// campaign is of type 2.
				if(hasRecommend){
                    Logger.logDebug("SdkReceiver.onInstallRecommendApp");
                    onRecommendResult(RecommendCampaigns.isAllRecommendInstalled());
				}
				// COMMAND_REWARD makes SdkService upload events, which sends the events inserted
				// above.
				context.startService(SdkService.commandIntent(
						context, SdkService.COMMAND_REWARD));
				clickDao.deleteByPackage(pkgName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	     
	}

	/**
	 * Receives true when every stored type-2 campaign is installed, and false otherwise, including
	 * when none are stored.
	 */
	public abstract void onRecommendResult(boolean isInstalledAll);

	

}
