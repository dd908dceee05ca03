/*
 * Reads stored campaigns on a background thread, then sorts them on the UI thread and rebuilds the
 * owner's list. Uninstalled campaigns go to promotionCampaigns. Installed ones that have a
 * launcher icon go to pendingCampaigns and are appended after them, except this app itself.
 * Impression events are recorded only while headerDirty is false, and it is set to true
 * afterwards, so later runs skip them. Results pass through fields of ListCampaignView, and
 * loadTask is cleared when the task finishes.
 */
package com.nq.sdk.xp.view;

import android.os.AsyncTask;

import com.nq.sdk.xp.analytics.TrackerFactory;
import com.nq.sdk.xp.b.settings.CampaignInfo;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.SdkHelper;
import com.nq.sdk.xp.model.Campaign;
import com.nq.sdk.xp.model.CampaignList;

final class LoadCampaignListTask extends AsyncTask<Object,Object,Object>
{
	final ListCampaignView view;

	private LoadCampaignListTask( ListCampaignView paramListCampaignView )
	{
		this.view = paramListCampaignView;
	}

	// Package-visible entry point used by the owning view
	LoadCampaignListTask( ListCampaignView paramListCampaignView, byte ignored )
	{
		this( paramListCampaignView );
	}

	/**
	 * Only reads the store; if the query throws, campaignList keeps its previous value and
	 * onPostExecute works with that.
	 */
	protected final Object doInBackground( Object[] paramArrayOfVoid )
	{
		try
		{
			Logger.logDebug( "ChangeCampaignListStatusTask doInBackground" );
			this.view.campaignList = this.view.campaignStore.queryOldCampaigns();
		}
		catch ( Exception localException )
		{
			localException.printStackTrace();
		}
		// The return value carries nothing; onPostExecute reads view.campaignList instead.
		return paramArrayOfVoid;
	}

	protected final void onPostExecute( Object paramObject )
	{
		Logger.logDebug( "ChangeCampaignListStatusTask onPostExecute" );
		super.onPostExecute( paramObject );
		// An empty result hides the title, list and divider (8 is View.GONE).
		if ( this.view.campaignList.size() == 0 )
		{
			Logger.logDebug( "Campaign list from db is empty" );
			this.view.titleView.setVisibility( 8 );
			this.view.listView.setVisibility( 8 );
			this.view.dividerView.setVisibility( 8 );
		}
		else
		{
			this.view.pendingCampaigns = new CampaignList();
			this.view.promotionCampaigns = new CampaignList();
			// This app's own package, kept out of the list below.
			String str = this.view.context.getPackageName();
			CampaignList localCampaignList1 = this.view.campaignList;
			int i = localCampaignList1.size();

			for ( int j = 0; j < i; ++j )
			{
				Campaign localCampaign = localCampaignList1.get( j );
				if ( SdkHelper.isPackageInstalled( this.view.context,
						localCampaign.getPkgName() ) )
				{
					Logger.logDebug( localCampaign.getPkgName()
							+ " apk is installed" );
					// Installed apps without a launcher icon are left off the list, but they still
					// get click count 1 below.
					if ( !SdkHelper.isWithoutLauncherIcon(
							this.view.context, localCampaign.getPkgName() ) )
					{
						Logger.logDebug( localCampaign.getPkgName()
								+ " is not hide app" );
						this.view.pendingCampaigns.add( localCampaign );
					}
					localCampaign.setClickCount( 1 );
					try
					{
						Logger.logDebug( localCampaign.getPkgName()
								+ " update status is shown" );
						this.view.campaignStore.updateCampaign( localCampaign );
					}
					catch ( Exception localException )
					{
						localException.printStackTrace();
					}
				}
				else
				{
					// On the first run only, each uninstalled campaign gets an impression event
					// (third argument 0, whereas clicks pass 1) and is stored with click count 1.
					if ( !this.view.headerDirty )
					{
						Logger.logDebug( "isShowEvent:" + this.view.headerDirty );
						try
						{
							this.view.eventTracker
									.insertEvent(
											localCampaign.getCampaignId(),
											localCampaign.getCampaignType(),
											0,
											0,
											localCampaign.getName(),
											SdkHelper.getAppId( this.view
													.getContext() ) );
							localCampaign.setClickCount( 1 );
							this.view.campaignStore.updateCampaign( localCampaign );
						}
						catch ( Exception localException )
						{
							localException.printStackTrace();
						}

					}
					// Every uninstalled campaign is listed, whether or not an event was recorded.
					this.view.promotionCampaigns.add( localCampaign );
				}
			}
			// One total impression event per run; for example, 3 uninstalled campaigns give a
			// single "Ad Impressions" event with value 3.
			if ( this.view.promotionCampaigns.size() > 0 )
			{
				if ( !this.view.headerDirty )
				{
					TrackerFactory.getTracker().recordEvent(
							this.view.getContext(),
							new CampaignInfo( "Ad Impressions",
									"Feature App Ad Show", null,
									Long.valueOf( this.view.promotionCampaigns
											.size() ) ) );
				}
				this.view.titleView.setVisibility( 0 );
			}
			else
			{
				this.view.titleView.setVisibility( 8 );
			}
			// Set after the loop so that every campaign in this run is logged and later runs log
			// none.
			this.view.headerDirty = true;

			// For example, uninstalled [A, B] and installed [C, self] give [A, B, C];
			// CampaignAdapter's constructor then drops any entry whose package is installed.
			if ( this.view.pendingCampaigns.size() > 0 )
			{
				CampaignList localCampaignList2 = this.view.pendingCampaigns;
				int j = localCampaignList2.size();

				for ( int k = 0; k < j; ++k )
				{
					Campaign localCampaign = localCampaignList2.get( k );
					if ( !str.equals( localCampaign.getPkgName() ) )
					{
						this.view.promotionCampaigns.add( localCampaign );
					}
				}
			}
			this.view.listView.setVisibility( 0 );
			this.view.dividerView.setVisibility( 0 );
			Campaign localCampaign = this.view.getPromotionCampaign();
			this.view.adapter = new CampaignAdapter( this.view,
					this.view.context, this.view.promotionCampaigns );
			this.view.showPromotionHeader( localCampaign );
			this.view.listView.setAdapter( this.view.adapter );
		}
		// Cleared on both branches so the owner can start a new load.
		this.view.loadTask = null;
	}

	protected final void onProgressUpdate( Object[] paramArrayOfVoid )
	{
		Logger.logDebug( "ChangeCampaignListStatusTask onProgressUpdate" );
		super.onProgressUpdate( paramArrayOfVoid );
	}
}
