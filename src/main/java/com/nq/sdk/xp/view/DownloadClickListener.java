/*
 * Click handler for a row's download button: it hides that row's hot badge at once and passes the
 * row's campaign to CampaignAdapter.onItemClick.
 */
package com.nq.sdk.xp.view;

import android.view.View;
import android.widget.ImageView;

import com.nq.sdk.xp.model.Campaign;

final class DownloadClickListener implements View.OnClickListener
{
	final ImageView image;
	final Campaign campaign;
	final CampaignAdapter adapter;
	DownloadClickListener( CampaignAdapter adapter,ImageView image , Campaign campaign )
	{
		this.adapter=adapter;
		this.image=image;
		this.campaign=campaign;
	}
	public final void onClick( View paramView )
	{
		// Hides the badge right away; the next getView sets its visibility again from the
		// campaign's installed state.
		image.setVisibility( View.GONE );
		adapter.onItemClick( campaign );
	}
}
