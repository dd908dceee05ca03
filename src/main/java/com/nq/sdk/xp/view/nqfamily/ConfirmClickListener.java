package com.nq.sdk.xp.view.nqfamily;

import android.app.Dialog;
import android.view.View;

import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.SdkHelper;

final class ConfirmClickListener implements View.OnClickListener {
    ConfirmClickListener(NqFamilyView nqFamilyView, String packageName,
                                Dialog dialog) {
        owner = nqFamilyView;
        this.packageName = packageName;
        this.dialog = dialog;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        Logger.logDebug("click:" + packageName);
        SdkHelper.openUrl((SdkHelper.isPlayStoreInstalled(owner.getContext()) ? "market://details?id="
                : "https://play.google.com/store/apps/details?id=")+ packageName, SdkHelper.asActivity(owner.getContext()));

        // Hides the dialog passed in at construction, so the dialog closes once the store page has
        // been requested.
        dialog.hide();
    }

    final NqFamilyView owner;
    final String packageName;
    final Dialog dialog;
}
