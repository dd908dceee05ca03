package com.nq.sdk.xp.view.nqfamily;

import android.view.View;

import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.SdkHelper;

/**
 * Confirm button for an app whose apk is already on the device: starts its install.
 */
final class InstallApkClickListener implements View.OnClickListener {
    InstallApkClickListener(NqFamilyView nqFamilyView, String packageName, String apkPath) {
        owner = nqFamilyView;
        this.packageName = packageName;
        this.apkPath = apkPath;
    }

    @Override
    public final void onClick(View view) {
        Logger.logDebug("install:" + packageName + " from " + apkPath);
        SdkHelper.installApk(owner.getContext(), apkPath);
    }

    final NqFamilyView owner;
    final String packageName;
    final String apkPath;
}
