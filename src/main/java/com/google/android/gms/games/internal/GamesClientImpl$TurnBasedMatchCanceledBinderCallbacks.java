/*
 * Converts the status code from c(int, String) through ac.a and passes it, with the match id, to
 * the holder a inside a new g. No DataHolder is involved in this callback.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;

final class GamesClientImpl$TurnBasedMatchCanceledBinderCallbacks extends AbstractGamesCallbacks {
    private final d<com.google.android.gms.games.multiplayer.turnbased.j> a;
    
    public GamesClientImpl$TurnBasedMatchCanceledBinderCallbacks(final d<com.google.android.gms.games.multiplayer.turnbased.j> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void c(final int statusCode, final String matchId) {
        this.a.a(new g(com.google.android.gms.games.ac.a(statusCode), matchId));
    }
}
