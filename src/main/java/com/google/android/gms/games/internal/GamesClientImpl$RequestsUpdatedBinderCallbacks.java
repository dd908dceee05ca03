/*
 * Forwards each DataHolder received on D to the holder a, wrapped in a new by. The constructor
 * routes the holder through av.a with a must-not-be-null message and never replaces it.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$RequestsUpdatedBinderCallbacks extends AbstractGamesCallbacks {
    private final d<com.google.android.gms.games.request.k> a;
    
    public GamesClientImpl$RequestsUpdatedBinderCallbacks(final d<com.google.android.gms.games.request.k> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void D(final DataHolder dataHolder) {
        this.a.a(new by(dataHolder));
    }
}
