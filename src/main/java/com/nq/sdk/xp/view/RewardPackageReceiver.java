package com.nq.sdk.xp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nq.sdk.xp.util.Logger;

/**
 * A package was added or removed while the reward list is shown: refresh the rows' install state.
 */
final class RewardPackageReceiver extends BroadcastReceiver {
    final ListRewardView owner;

    RewardPackageReceiver(ListRewardView view, byte ignored) {
        owner = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.logDebug("package changed:" + intent.getAction());
        owner.refreshStatus();
    }
}
