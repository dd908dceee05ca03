/*
 * Hands the status code from a(int, Bundle), converted by ac.a, to the holder a inside a new am,
 * together with the bundle.
 */
package com.google.android.gms.games.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.d;

final class GamesClientImpl$TurnBasedMatchesLoadedBinderCallbacks extends AbstractGamesCallbacks {
    private final d<com.google.android.gms.games.multiplayer.turnbased.n> a;
    
    public GamesClientImpl$TurnBasedMatchesLoadedBinderCallbacks(final d<com.google.android.gms.games.multiplayer.turnbased.n> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void a(final int statusCode, final Bundle bundle) {
        // The bundle's class loader is set to this class's loader first, so the values parcelled
        // inside it are read back with this package's classes once am or its users open it.
        bundle.setClassLoader(this.getClass().getClassLoader());
        this.a.a(new am(com.google.android.gms.games.ac.a(statusCode), bundle));
    }
}
