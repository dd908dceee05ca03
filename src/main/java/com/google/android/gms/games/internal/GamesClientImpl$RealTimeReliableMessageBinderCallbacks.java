/*
 * Passes the status code, token id and participant id from a(int, int, String) to the listener a
 * as one bm object.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.multiplayer.realtime.d;

final class GamesClientImpl$RealTimeReliableMessageBinderCallbacks extends AbstractGamesCallbacks {
    final com.google.android.gms.common.api.internal.at<d> a;
    
    public GamesClientImpl$RealTimeReliableMessageBinderCallbacks(final com.google.android.gms.common.api.internal.at<d> listener) {
        this.a = listener;
    }
    
    @Override
    public void a(final int statusCode, final int tokenId, final String participantId) {
        // The constructor stores the listener without any check, so this guard is all that stops a
        // null field from throwing; with no listener the event is dropped.
        if (this.a != null) {
            this.a.a(new bm(statusCode, tokenId, participantId));
        }
    }
}
