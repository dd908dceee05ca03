/*
 * Click handler for a whole row: it acts like the download-button listener, hiding the row's hot
 * badge and passing the row's campaign to CampaignAdapter.onItemClick.
 */
package com.nq.sdk.xp.view;

import android.view.View;
import android.widget.ImageView;

import com.nq.sdk.xp.model.Campaign;

final class ItemClickListener implements View.OnClickListener
{
	final ImageView image;
	final Campaign campaign;
	final CampaignAdapter adapter;
	ItemClickListener(  CampaignAdapter adapter, ImageView image, Campaign campaign)
	{
		this.adapter=adapter;
		this.image=image;
		this.campaign=campaign;
	}
	public final void onClick( View arg1 )
	{
		image.setVisibility( View.GONE );
		adapter.onItemClick( campaign );
	}
}
