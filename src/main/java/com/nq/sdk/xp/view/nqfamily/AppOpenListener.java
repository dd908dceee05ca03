package com.nq.sdk.xp.view.nqfamily;

import android.view.View;

import com.nq.sdk.xp.settings.SdkPreferences;
import com.nq.sdk.xp.util.Logger;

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
        owner.onAppClicked(app);
        Logger.logDebug("apk first:"+SdkPreferences.getInstance(owner.getContext()).isFlagSet());
    }

    final NqFamilyView owner;
}
