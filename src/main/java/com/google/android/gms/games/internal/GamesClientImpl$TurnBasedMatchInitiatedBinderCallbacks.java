/*
 * Forwards each DataHolder received on o to the holder a, wrapped in a new u_2. The constructor
 * routes the holder through av.a with a must-not-be-null message and keeps it for the object's
 * lifetime.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$TurnBasedMatchInitiatedBinderCallbacks extends AbstractGamesCallbacks {
    private final d<com.google.android.gms.games.multiplayer.turnbased.k> a;
    
    public GamesClientImpl$TurnBasedMatchInitiatedBinderCallbacks(final d<com.google.android.gms.games.multiplayer.turnbased.k> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void o(final DataHolder dataHolder) {
        this.a.a(new u_2(dataHolder));
    }
}
