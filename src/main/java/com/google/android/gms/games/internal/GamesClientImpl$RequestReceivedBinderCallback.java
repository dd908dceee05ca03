/*
 * Relays request events to the listener a. b forwards a bare request id wrapped in bo, while m
 * pulls one GameRequest out of a DataHolder and forwards it wrapped in bn.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.a;
import com.google.android.gms.games.request.f;

final class GamesClientImpl$RequestReceivedBinderCallback extends AbstractGamesCallbacks {
    private final com.google.android.gms.common.api.internal.at<f> a;
    
    GamesClientImpl$RequestReceivedBinderCallback(final com.google.android.gms.common.api.internal.at<f> listener) {
        this.a = listener;
    }
    
    @Override
    public void b(final String requestId) {
        this.a.a(new bo(requestId));
    }
    
    @Override
    public void m(final DataHolder dataHolder) {
        final a buffer = new a(dataHolder);
        GameRequest request = null;
        // Only row 0 is read. Because the listener call sits after the try/finally, the buffer's
        // b() has already run before the listener sees the request.
        try {
            if (buffer.c() > 0) {
                request = ((GameRequest)buffer.a(0)).a();
            }
        }
        finally {
            buffer.b();
        }
        // With zero rows, request stays null and no bn is sent.
        if (request != null) {
            this.a.a(new bn(request));
        }
    }
}
