/*
 * Forwards each DataHolder received on G to the holder a, wrapped in a new av. The constructor
 * routes the holder through av.a with a must-not-be-null message and stores the result.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$SnapshotsLoadedBinderCallbacks extends AbstractGamesCallbacks {
    private final d<com.google.android.gms.games.snapshot.k> a;
    
    public GamesClientImpl$SnapshotsLoadedBinderCallbacks(final d<com.google.android.gms.games.snapshot.k> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void G(final DataHolder dataHolder) {
        this.a.a(new av(dataHolder));
    }
}
