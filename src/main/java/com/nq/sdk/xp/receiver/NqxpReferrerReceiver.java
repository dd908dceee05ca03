/*
 * Handles the Play Store install-referrer broadcast. It URL-decodes the "referrer" extra, reads
 * utm_campaign and utm_source from it, and, when a non-empty campaign id is found, stores an event
 * for this app's package through EventDao and then starts SdkService with command 1. Any exception
 * thrown inside onReceive is logged and swallowed, so a bad broadcast never crashes the host app.
 */
package com.nq.sdk.xp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nq.sdk.xp.SdkService;
import com.nq.sdk.xp.b.db.EventDao;
import com.nq.sdk.xp.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Captures apk installation referrer
 * 
 */
public class NqxpReferrerReceiver extends BroadcastReceiver {

    static final String INSTALL_REFERRER_ACTION = "com.android.vending.INSTALL_REFERRER";

    /**
     * Returns the value of the first pair whose key matches exactly, or null if none does. For
     * example, "utm_source=a&utm_campaign=x" with key "utm_campaign" gives "x". A pair without
     * "=", a pair with an empty value ("k=" splits to one element) and a pair holding a second "="
     * are all skipped, because only two-element splits are accepted.
     */
    private String getQueryParameter(final String queryUrl, final String key) {
        final String[] params = queryUrl.split("&");
        for (final String s : params) {
            final String[] keyValuePair = s.split("=");
            if (keyValuePair.length == 2 && key.equals(keyValuePair[0])) {
                return keyValuePair[1];
            }
        }
        return null;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            String referrer = intent.getStringExtra("referrer");
            if (referrer != null) {
                try {
                    // Decoding happens before the split, so encoded "&" or "=" inside a value
                    // become separators. If decoding fails, the raw extra is kept because the
                    // variable is not reassigned.
                    referrer = URLDecoder.decode(referrer, "UTF-8");
                } catch (UnsupportedEncodingException exc) {
                    Logger.logException(exc);
                } catch (IllegalArgumentException exc) {
                    Logger.logException(exc);
                }
            }

            Logger.logDebug("referrer:" + referrer);

            // Broadcasts with any other action, or without a referrer, are only logged.
            if (INSTALL_REFERRER_ACTION.equals(intent.getAction()) && referrer != null) {

                final String campaignId = getQueryParameter(referrer, "utm_campaign");
                final String appId = getQueryParameter(referrer, "utm_source");
                Logger.logDebug("campaignId from Referrer:" + campaignId);
                Logger.logDebug("appId from Referrer:" + appId);

                // An empty or missing utm_campaign records nothing. A missing utm_source still
                // records, passing a null app id.
                if (campaignId != null && !campaignId.equals("")
                    ) {
                    final EventDao eventTracker = new EventDao(context);
                    Logger.logDebug("apk installation monitored===" + context.getPackageName());
                    eventTracker.insertEvent(campaignId, -1, 3, 0,
                            context.getPackageName(), appId);
                    // The service is started only after the event row has been written.
                    context.startService(SdkService.commandIntent(context, 1));
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

}
