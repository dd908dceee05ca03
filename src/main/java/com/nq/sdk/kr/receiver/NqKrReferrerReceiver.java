/*
 * Handles the install-referrer broadcast, saving the raw referrer through KrApi and then its
 * utm_source value as the sub-channel. Any exception is logged, not rethrown.
 */
package com.nq.sdk.kr.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nq.sdk.kr.KrApi;
import com.nq.sdk.kr.codec.Logger;

import java.net.URLDecoder;

/**
 * KR Referrer Receiver
 *
 */
public class NqKrReferrerReceiver extends BroadcastReceiver {
    static final String INSTALL_REFERRER_ACTION = "com.android.vending.INSTALL_REFERRER";

    /**
     * URL-decodes the referrer, splits on "&" and returns the value of the first pair whose text
     * contains "utm_source"; "utm_source=ads&utm_medium=x" gives "ads". Returns "" when nothing
     * matches or when decoding or indexing throws, as for "utm_source=" with no value.
     */
    private String parseUtmSource(String referrer) {
        try {
            String decoded = URLDecoder.decode(referrer, "UTF-8");
            Logger.log("referrer:" + decoded);
            String[] pairs = decoded.split("&");
            for (String pair : pairs) {
                if (pair.contains("=")) {
                    if (pair.contains("utm_source")) {
                        return pair.split("=")[1];
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        return "";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String referrer = intent.getStringExtra("referrer");
            // Both saves happen only for this action with a non-empty referrer, and the raw
            // referrer is saved first.
            if (INSTALL_REFERRER_ACTION.equals(intent.getAction())
                    && referrer != null && !referrer.equals("")) {
                KrApi.saveReferrer(context, referrer);
                KrApi.saveSubChannel(context, parseUtmSource(referrer));
            }
        } catch (Exception e) {
            Logger.log(e.toString());
        }
    }

}
