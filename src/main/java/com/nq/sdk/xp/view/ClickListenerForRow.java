/*
 * Handles a tap anywhere on a reward-list row, with the same steps as the get-button listener. An
 * installed package is launched directly. Otherwise a click event is stored and uploaded, an
 * analytics event is reported, the click is saved in the settings store and the download URL is
 * opened. All shared state is read through the adapter's rewardView.
 */
package com.nq.sdk.xp.view;

import android.view.View;

import com.nq.sdk.xp.analytics.TrackerFactory;
import com.nq.sdk.xp.b.settings.CampaignInfo;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.SdkHelper;
import com.nq.sdk.xp.download.EventUploadTask;
import com.nq.sdk.xp.model.Campaign;

final class ClickListenerForRow implements android.view.View.OnClickListener {
    final RewardListAdapter adapter;
    final Campaign campaign;

    ClickListenerForRow(RewardListAdapter rewardlistadapter, Campaign campaign) {
        super();
        adapter = rewardlistadapter;
        this.campaign = campaign;
    }

    @Override
    public final void onClick(View view) {
        Logger.logDebug("Click campaign");
        // The refresh flag is raised even when the app is only launched, not downloaded.
        adapter.rewardView.needsRefresh = true;
        if (SdkHelper.isPackageInstalled(adapter.context, campaign.getPkgName())) {
            Logger.logDebug("Run app");
            SdkHelper.launchPackage(adapter.context, campaign.getPkgName());
        } else {
            Logger.logDebug("Download app and insert click event");
            // Reset so the owning view knows a click event is waiting to be uploaded.
            adapter.rewardView.uploaded = false;
            try {
                // The third and fourth arguments are fixed at 1 and 0 on this path, while the
                // campaign's id, type and name and the host app id vary per row.
                adapter.rewardView.eventTracker.insertEvent(campaign.getCampaignId(), campaign.getCampaignType(), 1, 0,campaign.getName(), SdkHelper.getAppId(adapter.rewardView.getContext()));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            Logger.logDebug("Execute upload event task");
            EventUploadTask.upload(adapter.context,true, null);
            
            TrackerFactory.getTracker().recordEvent(adapter.rewardView.getContext(), new CampaignInfo(
            		"Ad Clicks",
            		"Rewards Wall Ad Click",
            		campaign.getName(),
            		null
            		));
            // The click is saved only after the event upload has been started, just before the
            // browser or store URL is opened.
            adapter.rewardView.settingsStore.saveClick(campaign);
            SdkHelper.openUrl(campaign.getDownloadUrl(), SdkHelper
                    .asActivity(adapter.context));
        }
    }
}
