/*
 * Forwards each DataHolder received on p to the holder a, wrapped in a new bx. The constructor
 * routes the holder through av.a with a must-not-be-null message and keeps it for the object's
 * lifetime.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$TurnBasedMatchUpdatedBinderCallbacks extends AbstractGamesCallbacks {
    private final d<com.google.android.gms.games.multiplayer.turnbased.o> a;
    
    public GamesClientImpl$TurnBasedMatchUpdatedBinderCallbacks(final d<com.google.android.gms.games.multiplayer.turnbased.o> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void p(final DataHolder dataHolder) {
        this.a.a(new bx(dataHolder));
    }
}
