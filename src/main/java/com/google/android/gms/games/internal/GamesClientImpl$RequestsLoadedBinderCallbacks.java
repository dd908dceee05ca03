/*
 * Hands the status code from b(int, Bundle), converted by ac.a, to the holder a in a new at,
 * together with the bundle.
 */
package com.google.android.gms.games.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.d;

final class GamesClientImpl$RequestsLoadedBinderCallbacks extends AbstractGamesCallbacks {
    private final d<com.google.android.gms.games.request.i> a;
    
    public GamesClientImpl$RequestsLoadedBinderCallbacks(final d<com.google.android.gms.games.request.i> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void b(final int statusCode, final Bundle bundle) {
        // Sets the Bundle's class loader to this class's own loader before the bundle reaches at,
        // so parcelled values inside it are read back with classes from this package's loader.
        bundle.setClassLoader(this.getClass().getClassLoader());
        this.a.a(new at(com.google.android.gms.games.ac.a(statusCode), bundle));
    }
}
