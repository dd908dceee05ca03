/*
 * Logo download listener: on success it posts a RefreshRunnable to the owner's handler, so the
 * list refreshes on that handler's thread; on failure it only logs, and the placeholder stays.
 */
package com.nq.sdk.xp.view;

import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.download.LogoListener;

final class ImageDownloadCallback implements LogoListener
{
	final CampaignAdapter adapter;

	ImageDownloadCallback(CampaignAdapter adapter)
	{
		this.adapter=adapter;
	}
	public final void onLogoLoaded()
	{
		Logger.logDebug( "view image download success" );
		this.adapter.owner.handler.post( new RefreshRunnable(  this ) );
	}

	public final void onLogoFailed()
	{
		Logger.logDebug( "view image download fail" );
	}
}
