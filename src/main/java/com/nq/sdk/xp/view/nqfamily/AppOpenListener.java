package com.nq.sdk.xp.view.nqfamily;

import android.view.View;

import com.nq.sdk.xp.settings.SdkPreferences;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.SdkHelper;

import org.json.JSONObject;

final class AppOpenListener implements View.OnClickListener {
    final JSONObject app;

    AppOpenListener(NqFamilyView nqFamilyView, JSONObject appConfig) {
        owner = nqFamilyView;
        this.app = appConfig;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View arg0) {
        // Opening or offering the app is left to the owning view; the log line only reports the
        // stored flag.
        // Where apks may come from outside the Play Store (no store, or allowed and the server's
        // apkFirst) the app is downloaded and installed; otherwise its Play listing is offered.
        if (SdkHelper.canInstallNonMarketApps(owner.getContext()))
            owner.onItemClicked(app);
        else
            owner.onAppClicked(app);
        Logger.logDebug("apk first:"+SdkPreferences.getInstance(owner.getContext()).isFlagSet());
    }

    final NqFamilyView owner;
}
