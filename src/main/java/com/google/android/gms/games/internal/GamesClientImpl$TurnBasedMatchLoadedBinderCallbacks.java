/*
 * Forwards each DataHolder received on n to the holder a, wrapped in a new al. The constructor
 * routes the holder through av.a with a must-not-be-null message and keeps it for the object's
 * lifetime.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$TurnBasedMatchLoadedBinderCallbacks extends AbstractGamesCallbacks {
    private final d<com.google.android.gms.games.multiplayer.turnbased.m> a;
    
    public GamesClientImpl$TurnBasedMatchLoadedBinderCallbacks(final d<com.google.android.gms.games.multiplayer.turnbased.m> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void n(final DataHolder dataHolder) {
        this.a.a(new al(dataHolder));
    }
}
