/*
 * Receives the result of a logo download started by the adapter's getView. A failure is only
 * logged. On success, a NotifyDataChangedTask is posted so that the list redraws and picks up the
 * newly cached file.
 */
package com.nq.sdk.xp.view;

import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.download.LogoListener;

final class ImageDownloadCallback2 implements LogoListener {
    final RewardListAdapter adapter;

    ImageDownloadCallback2(RewardListAdapter rewardlistadapter) {
        super();
        adapter = rewardlistadapter;
    }

    @Override
    public final void onLogoFailed() {
        Logger.logDebug("view image download fail");
    }

    @Override
    public final void onLogoLoaded() {
        Logger.logDebug("view image download success");
        // The refresh goes through the view's handler, so it runs on that handler's thread rather
        // than the download's.
        adapter.rewardView.handler.post(new NotifyDataChangedTask(this));
    }
}
