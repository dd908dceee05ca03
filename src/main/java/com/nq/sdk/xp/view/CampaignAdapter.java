/*
 * Supplies list rows for campaigns whose package was not installed when the adapter was built.
 * Each getView call reuses or creates a CampaignItemView. It then fills in the icon, the hot
 * badge, the shortened title and subtitle and the description, and binds click listeners that lead
 * to onItemClick. Icons come from a cache file when one exists; otherwise a download is started
 * and the placeholder is shown until ImageDownloadCallback refreshes the list. Clicks save the
 * campaign through the owner's campaignStore, then either launch the installed app or record click
 * events and open the market page.
 */
package com.nq.sdk.xp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nq.sdk.xp.analytics.TrackerFactory;
import com.nq.sdk.xp.b.settings.CampaignInfo;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.Providers;
import com.nq.sdk.xp.util.SdkHelper;
import com.nq.sdk.xp.download.LogoDownloadTask;
import com.nq.sdk.xp.model.Campaign;
import com.nq.sdk.xp.model.CampaignList;

import java.io.File;

final class CampaignAdapter extends BaseAdapter
{
	/**
	 * Owning view; its listeners, stores, trackers and flags are shared with this adapter and its
	 * helper listener classes.
	 */
	final ListCampaignView owner;
	private Context context;
	private CampaignList campaigns;
	/**
	 * Fallback shown when a campaign has no logo URL, when the cached file fails to decode, or
	 * while the logo is still downloading.
	 */
	private Bitmap placeholderIcon;

	public CampaignAdapter( ListCampaignView listCampaignView, Context paramContext, CampaignList list )
	{
		owner = listCampaignView;

		this.context = paramContext;
		// Filters into a new list, so the caller's list keeps its installed packages; the check
		// runs once, so an app installed later stays listed until a new adapter is built.
		CampaignList campaignList = new CampaignList();

		for ( Campaign campaign : list )
			if ( !( SdkHelper.isPackageInstalled( paramContext, campaign.getPkgName() ) ) )
				campaignList.add( campaign );

		this.campaigns = campaignList;
		
		// The cast throws ClassCastException unless the loaded drawable is a BitmapDrawable.
		placeholderIcon = ((BitmapDrawable)SdkHelper
				.loadDrawable("icon_robit.png")).getBitmap();
	}

	/**
	 * Returns a bitmap right away and never waits for the network: it decodes the cached logo if
	 * the file exists, otherwise it starts a download and returns the placeholder for now.
	 */
	public final Bitmap loadIcon( String campaignId, String logoUrl )
	{
		Bitmap iconBitmap = this.placeholderIcon;

		if ( TextUtils.isEmpty( logoUrl ) )
			iconBitmap = placeholderIcon;
		else
		{
			// The cache name is the text after the last slash, so ".../img/a.png" maps to cacheDir
			// + "/a.png"; a URL with no slash gives lastIndexOf -1 and the whole URL is used, and
			// two URLs ending in the same name share one file.
			String logoFileName = logoUrl
					.substring( logoUrl.lastIndexOf( "/" ) + 1);

			String logoFilePath = Providers.getSecureFileStore( context )
					.getCacheDirectory()
					+ "/" + logoFileName;

			if ( new File( logoFilePath ).exists() )
			{
				Bitmap bitmap = SdkHelper.decodeScaledBitmap(context, logoFilePath);
				iconBitmap = (bitmap == null)  ? iconBitmap : bitmap;
			}
			else
			{
				// Cache miss: the callback refreshes the list once the logo arrives, and the task
				// is recorded in owner.listeners; every call that finds no file calls loadLogo
				// again.
				LogoDownloadTask localLogoDownloadTask = LogoDownloadTask
						.loadLogo(this.context, logoUrl, true, campaignId,
								new ImageDownloadCallback(this), 0);
				this.owner.listeners.add(localLogoDownloadTask);
			}
			iconBitmap = (iconBitmap == null) ? this.placeholderIcon
					: iconBitmap;
		}
		return iconBitmap;
	}

	/**
	 * Handles taps on a row and on its download button. The campaign gets installed state 1 (which
	 * getView uses to hide the hot badge) and the current time, and it is saved before any
	 * branching; store errors are only printed, so the click still goes ahead.
	 */
	public final void onItemClick( Campaign paramCampaign )
	{
		Logger.logDebug( "Click campaign" );
		this.owner.adapterDirty = true;
		paramCampaign.setInstalledStateRaw( 1 );
		paramCampaign.setTimestamp( System.currentTimeMillis() );
		try
		{
			this.owner.campaignStore.updateCampaign( paramCampaign );
		}
		catch ( Exception localException1 )
		{
			localException1.printStackTrace();
		}
		// Installation is checked at click time, not at construction, so an app installed since
		// then is launched and no click event is recorded.
		if ( SdkHelper.isPackageInstalled( this.context,
				paramCampaign.getPkgName() ) )
		{
			Logger.logDebug( "Run app" );
			SdkHelper.launchPackage( this.context,
					paramCampaign.getPkgName() );
		}
		else
		{
			Logger.logDebug( "Download app and insert click event" );
			this.owner.uploaded = false;
			try
			{
				// Records a click event; the third argument is 1 here, while the impression path
				// in LoadCampaignListTask passes 0.
				this.owner.eventTracker
						.insertEvent(
								paramCampaign.getCampaignId(),
								paramCampaign.getCampaignType(),
								1,
								0,
								paramCampaign.getName(),
								SdkHelper.getAppId( this.owner.getContext() ) );
			}
			catch ( Exception localException2 )
			{
				localException2.printStackTrace();
			}
			TrackerFactory.getTracker().recordEvent(
					this.owner.getContext(),
					new CampaignInfo( "Ad Clicks",
							"Feature App Ad Click", paramCampaign.getName(),
							null ) );
			this.owner.settingsStore.saveClick( paramCampaign );
			String str = paramCampaign.getPkgName();
			SdkHelper.openMarketDetails( str,
					SdkHelper.asActivity( this.context ) );
		}
	}

	public final int getCount()
	{
		return this.campaigns.size();
	}
	
	public final Object getItem( int position )
	{
		return this.campaigns.get( position );
	}
	
	public final long getItemId( int position )
	{
		// Ids are list positions, not campaign ids.
		return position;
	}
	
	public final View getView( int position, View view,
			ViewGroup paramViewGroup )
	{
		CampaignItemView localCampaignItemView;
		// Recycling assumes every convert view this adapter receives is a CampaignItemView.
		if ( view == null )
			localCampaignItemView = new CampaignItemView( this.context,
					paramViewGroup );
		else
			localCampaignItemView = (CampaignItemView) view;
		Campaign campaign = this.campaigns.get( position );
		Bitmap iconBitmap = loadIcon( campaign.getCampaignId(),
				campaign.getLogoUrl() );

		localCampaignItemView.getIconView().setImageBitmap( iconBitmap );

		// Installed state 1, set by onItemClick, hides the badge (8 is View.GONE, 0 is
		// View.VISIBLE); both branches are needed so a recycled row does not keep the previous
		// row's badge.
		if (campaign.getInstalledStateValue() == 1)
			localCampaignItemView.getHotIconView().setVisibility( 8 );
		else
			localCampaignItemView.getHotIconView().setVisibility( 0 );
		// The text limit is the text column's width minus 20px; the column is 150dp wide, so if
		// that comes to 300px the title is cut with an ellipsis at 280px.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
				localCampaignItemView.getTextLayout().getLayoutParams();

		localCampaignItemView.getTitleView().setText(
				TextUtils.ellipsize( campaign.getTitle(),
							localCampaignItemView.getTitleView().getPaint(),
							layoutParams.width - 20,
							TextUtils.TruncateAt.END ) );
		// An empty or null subtitle hides the view again, which matters on recycled rows.
		if ( !( TextUtils.isEmpty(campaign.getSubtitle()) ) ) {
			localCampaignItemView
					.getSubtitleView()
					.setText(
							TextUtils.ellipsize(
									campaign.getSubtitle(),
									localCampaignItemView.getTitleView()
											.getPaint(), layoutParams.width - 20,
									TextUtils.TruncateAt.END));
			localCampaignItemView.getSubtitleView().setVisibility(0);
		} else {
	        localCampaignItemView.getSubtitleView().setVisibility(8);
		}
		localCampaignItemView.getDescriptionView().setText(
				campaign.getDescription());

		ImageView hotImage = localCampaignItemView.getHotIconView();

		// New listeners are bound on every call so a recycled row acts on its current campaign;
		// both the row and its button hide the hot badge and then call onItemClick.
		localCampaignItemView
				.setOnClickListener(new ItemClickListener(this, hotImage,
						campaign));

		localCampaignItemView.getDownloadButton().setOnClickListener(
				new DownloadClickListener(this, hotImage, campaign));

		return localCampaignItemView;
	}

}
