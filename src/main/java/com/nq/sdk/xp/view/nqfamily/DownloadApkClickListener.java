package com.nq.sdk.xp.view.nqfamily;

import android.view.View;

import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.Providers;

/**
 * Confirm button for an app that is not on the device: asks the download queue for its apk; the
 * view follows the download as the queue's listener.
 */
final class DownloadApkClickListener implements View.OnClickListener {
    DownloadApkClickListener(NqFamilyView nqFamilyView, String packageName) {
        owner = nqFamilyView;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        Logger.logDebug("download:" + packageName);
        Providers.getSessionStore(owner.getContext()).requestDownload(packageName);
    }

    final NqFamilyView owner;
    final String packageName;
}
