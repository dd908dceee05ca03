package com.nq.sdk.xp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nq.sdk.xp.util.Logger;

/**
 * A package was added or removed while the campaign list is shown: reload the list, so installed
 * and not-installed campaigns are sorted anew.
 */
final class PackageChangeReceiver extends BroadcastReceiver {
    final ListCampaignView owner;

    PackageChangeReceiver(ListCampaignView view, byte ignored) {
        owner = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.logDebug("package changed:" + intent.getAction());
        owner.loadCampaigns();
    }
}
