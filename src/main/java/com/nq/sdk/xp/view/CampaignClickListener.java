/*
 * Click listener that forwards a tap to the owning ListCampaignView's adapter, together with the
 * campaign it was built for.
 */
package com.nq.sdk.xp.view;

import android.view.View;

import com.nq.sdk.xp.model.Campaign;

final class CampaignClickListener implements View.OnClickListener {

    final ListCampaignView listView;
    final Campaign campaign;

    CampaignClickListener(final ListCampaignView listView, final Campaign campaign) {
        this.listView = listView;
        this.campaign = campaign;
    }

    @Override
    public final void onClick(final View view) {
        listView.adapter.onItemClick(campaign);
    }
}
