/*
 * Gets the available reward apps on a background thread, then builds the owner's reward list on
 * the UI thread. Installed apps that have a launcher icon are collected in campaignList. Every
 * uninstalled app goes to pendingCampaigns, which alone backs the new RewardListAdapter. Per-app
 * and total impression events are recorded only while reloadPending is false; reloadPending is
 * then set so later runs skip them. statusTask is cleared at the end.
 */
package com.nq.sdk.xp.view;

import android.os.AsyncTask;

import com.nq.sdk.xp.RecommendCampaigns;
import com.nq.sdk.xp.analytics.TrackerFactory;
import com.nq.sdk.xp.b.settings.CampaignInfo;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.SdkHelper;
import com.nq.sdk.xp.model.Campaign;
import com.nq.sdk.xp.model.CampaignList;

final class LoadRewardListTask extends AsyncTask<Object, Object, Object> {
	final ListRewardView view;

	private LoadRewardListTask(ListRewardView view) {
		this.view = view;
	}

	// Package-visible entry point used by the owning view
	LoadRewardListTask(ListRewardView view, byte ignored) {
		this(view);
	}

	/**
	 * If the call throws, rewardCampaigns keeps its previous value.
	 */
	protected final Object doInBackground(Object[] paramArrayOfVoid) {
		try {
			Logger.logDebug("ChangeCampaignListStatusTask doInBackground");
			view.rewardCampaigns = (RecommendCampaigns.getAvailableApps());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paramArrayOfVoid;
	}

	protected final void onPostExecute(Object result) {
		Logger.logDebug("ChangeCampaignListStatusTask onPostExecute");
		super.onPostExecute(result);
		// An empty result hides only the list and divider; this view has no title to hide.
		if (view.rewardCampaigns.size() == 0) {
			Logger.logDebug("Campaign list from db is empty");
			view.listView.setVisibility(8);
			view.dividerView.setVisibility(8);
		} else {
			view.campaignList = (new CampaignList());
			view.pendingCampaigns = (new CampaignList());
			for (Campaign campaign:view.rewardCampaigns) {
				if (SdkHelper.isPackageInstalled(view.context,campaign.getPkgName())) {
					Logger.logDebug(campaign.getPkgName()+ " apk is installed");
					if (!SdkHelper.isWithoutLauncherIcon(view.context,
								campaign.getPkgName())) {
								Logger.logDebug(campaign.getPkgName() + " is not hide app");
								view.campaignList.add(campaign);
					}				
					// Installed apps, with or without a launcher icon, never reach
					// pendingCampaigns.
					continue;
				}
				// Records an event for each app; unlike LoadCampaignListTask, no click count is
				// set or saved here.
				if (!view.reloadPending) {
					Logger.logDebug("isShowEvent:"+view.reloadPending);
					try {
						view.eventTracker.insertEvent(
									campaign.getCampaignId(),
									campaign.getCampaignType(), 0, 0,
									campaign.getName(),
									SdkHelper.getAppId(view.getContext()));
					} catch (Exception localException1) {
						localException1.printStackTrace();
					}
				}
				view.pendingCampaigns.add(campaign);
			}
			// Recorded even when every app is installed, in which case the value is 0.
			if (!view.reloadPending) {
				TrackerFactory.getTracker().recordEvent(
							view.getContext(),
							new CampaignInfo("Ad Impressions","Rewards Wall Ad Show", null, Long.valueOf(view.pendingCampaigns.size())));
			}
			view.reloadPending = true;
			Logger.logDebug("mUninstallAppsList.size():"+ view.pendingCampaigns.size());
			view.listView.setVisibility(0);
			view.dividerView.setVisibility(0);
			view.adapter = (new RewardListAdapter(view,view.context, view.pendingCampaigns));
			view.listView.setAdapter(view.adapter);
			view.adapter.notifyDataSetChanged();
		}
		// Cleared on both branches so the owner can start a new load.
		view.statusTask = null;
	}

	protected final void onProgressUpdate(Object[] paramArrayOfVoid) {
		Logger.logDebug("ChangeCampaignListStatusTask onProgressUpdate");
		super.onProgressUpdate(paramArrayOfVoid);
	}
}
