/*
 * Forwards turn-based match events to the at listener given at construction. A string callback
 * sends an ay object carrying the match id. A DataHolder callback reads at most element 0 through
 * a c buffer and, if present, sends an az object holding the result of a() on it. An empty buffer
 * sends nothing.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.b;
import com.google.android.gms.games.multiplayer.turnbased.c;

final class GamesClientImpl$MatchUpdateReceivedBinderCallback extends AbstractGamesCallbacks {

    private final com.google.android.gms.common.api.internal.at<b> a;

    GamesClientImpl$MatchUpdateReceivedBinderCallback(com.google.android.gms.common.api.internal.at<b> listener) {
        // The listener is stored directly, with no call made on it.
        this.a = listener;
    }

    @Override
    public void c(String matchId) {
        this.a.a(new ay(matchId));
    }

    @Override
    public void r(DataHolder dataHolder) {
        c buffer = new c(dataHolder);
        TurnBasedMatch match = null;

        // Only the first match is delivered; the buffer is always released.
        try {
            if (buffer.c() > 0) {
                // The value from a() is kept instead of the element and is taken before b() runs
                // in finally.
                match = ((TurnBasedMatch) buffer.a(0)).a();
            }
        } finally {
            buffer.b();
        }

        if (match != null) {
            this.a.a(new az(match));
        }

    }

}
