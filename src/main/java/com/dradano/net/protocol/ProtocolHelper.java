/*
 * Entry point for sending requests. Both submit methods first ensure a DefaultNetworkConfig is
 * registered with RequestManager once per process, then hand the request over.
 */
package com.dradano.net.protocol;

import android.content.Context;

import com.dradano.AppConfig;
import com.dradano.activity.APDApplication;
import com.nq.ps.network.Request;
import com.nq.ps.network.RequestManager;

public class ProtocolHelper {

    private static boolean initialized = false;

    public static boolean checkRequest(Request request) {
        initNetwork();

        // The manager's return value is passed back here, while performRequest discards it.
        return RequestManager.submit(request);
    }

    public static void performRequest(Request request) {
        initNetwork();
        RequestManager.submit(request);
    }

    static boolean isDebugMode() {
        return AppConfig.DEBUG_MODE;
    }

    static Context getAppContext() {
        return APDApplication.getInstance();
    }

    private static void initNetwork() {
        if (!initialized) {
            // The flag is set before registration, so later calls skip it.
            initialized = true;
            RequestManager.setLogger(new DefaultNetworkConfig());
        }
    }
}
