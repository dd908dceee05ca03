package com.dradano;

import stubs.server.StandIn;

/** The stand-in servers of stubs/server, started once per test JVM on a free port of 127.0.0.1. */
public final class TestServers {
    private static StandIn standIn;
    private static int port;

    private TestServers() {
    }

    public static synchronized StandIn get() {
        if (standIn == null) {
            try {
                standIn = new StandIn();
                port = standIn.start(0);
                // the SDKs' setting for their servers' host (url.properties names 127.0.0.1:9080)
                System.setProperty("nq.sdk.host", "127.0.0.1:" + port);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return standIn;
    }

    public static String host() {
        get();
        return "127.0.0.1:" + port;
    }
}
