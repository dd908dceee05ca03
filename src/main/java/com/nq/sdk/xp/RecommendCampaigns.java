/*
 * Answers whether every locally stored reward campaign of type 2 is installed on the device.
 * checkRecommend() sets the static context and creates the DAOs once. When the refresh interval
 * has passed and the network is up, it uploads pending events and fetches rewards, with the
 * callback wrapped in RecommendCallback; otherwise it answers at once. getRewardList reads type-2
 * campaigns, getAvailableApps drops those whose package is installed, and isAllRecommendInstalled
 * combines the two. Before checkRecommend has set rewardStore, getRewardList ends in its catch and
 * returns an empty list.
 */
package com.nq.sdk.xp;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.nq.sdk.xp.callback.UploadCallback;
import com.nq.sdk.xp.settings.SdkPreferences;
import com.nq.sdk.xp.b.db.CampaignDao;
import com.nq.sdk.xp.b.db.EventDao;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.SdkHelper;
import com.nq.sdk.xp.download.EventUploadTask;
import com.nq.sdk.xp.download.RewardTask;
import com.nq.sdk.xp.model.Campaign;
import com.nq.sdk.xp.model.CampaignList;

import java.util.Iterator;
import java.util.List;

public class RecommendCampaigns {
	private static CampaignDao rewardStore;
	private static EventDao recommendStore;
	private static Context appContext;
	
	public static CampaignList getAvailableApps(){
		// Removes installed entries in place through the iterator; if the package query or a check
		// throws, the list is returned as filtered so far.
		CampaignList availableApps=getRewardList();
		try {
			List<PackageInfo> installedPackages=SdkHelper.getNonSystemPackages(appContext, false);
			Iterator<Campaign> iter=availableApps.iterator();
			while (iter.hasNext()) {
				Campaign campaign = iter.next();
				if (isInstalled(installedPackages, campaign.getPkgName())) {
					Logger.logDebug("getAvailableApps:"+campaign.getPkgName()+" has installed");
					iter.remove();
				}
			}
		} catch (Exception e) {
		    Logger.logThrowable(e);
		}
		
		return availableApps;
	}
	
	public static void checkRecommend(Context context,UploadCallback callback){
		appContext = context;
		if (rewardStore == null) {
			rewardStore = new CampaignDao(context);
		}
		if (recommendStore == null) {
			recommendStore = new EventDao(context);
		}
		if(shouldRefresh(context)){
			boolean hasNewEvents = recommendStore.hasNewEvents();
			if (hasNewEvents) {
				EventUploadTask.upload(context, true, null);
			}
			RewardTask.fetchRewards(context, true, new RecommendCallback(callback),true);
		}else {
			// With no refresh due, or when offline, the callback is answered immediately from the
			// local store.
			callback.onResult(isAllRecommendInstalled());
		}
	}

	
	private static boolean shouldRefresh(Context context) {
	    long lastFetchRewardListTime = SdkPreferences.getInstance(context).getLongValue("LAST_GET_REWARD_LIST_TIME", 0L);
        // The interval is stored in hours under "005", default 24, and converted to ms in long
        // arithmetic: 24*60*60*1000 = 86,400,000.
        long fetchTimeDes = SdkPreferences.getInstance(context).getLongValue("005", 24)*60*60* 1000;
        // A last fetch time of 0, as after a reset by SdkReceiver, makes the elapsed time exceed
        // any interval, so a refresh is due.
        boolean isNeedRefresh=(System.currentTimeMillis() - lastFetchRewardListTime) >= fetchTimeDes;
        return isNeedRefresh && SdkHelper.isNetworkAvailable(context);
    }

	private static boolean isInstalled(List<PackageInfo> installedPackages,String packageName){			
		// A null name, or a null or empty package list, all count as not installed.
		if (packageName==null||installedPackages==null||installedPackages.size()<=0) {
			return false;
		}
		for (Iterator<PackageInfo> iterator = installedPackages.iterator(); iterator
				.hasNext();) {
			PackageInfo packageInfo = iterator.next();
			if (packageName.equals(packageInfo.packageName)) {
				return true;
			}
		}
		return false;
	}

	public static CampaignList getRewardList() {
		CampaignList campaignList = new CampaignList();

		try {
			campaignList = rewardStore.queryByCampaignType(2);
			Logger.logDebug("Reward campaign list size:"+campaignList.size());
		} catch (Exception e) {
			Logger.logThrowable(e);
		}
		return campaignList;
	}
	
	public static boolean isAllRecommendInstalled(){
		boolean isAllRecommendInstalled=false;
		// An empty reward list gives false rather than "all installed": 3 stored rewards with none
		// still available gives true, while 0 stored rewards gives false.
		if (!getRewardList().isEmpty() && getAvailableApps().isEmpty()) {
			isAllRecommendInstalled=true;
			Logger.logDebug("isInstalledAllRecommendApps = true");
		}else {
			Logger.logDebug("isInstalledAllRecommendApps = false");
		}
		return isAllRecommendInstalled;
	}
	
}
