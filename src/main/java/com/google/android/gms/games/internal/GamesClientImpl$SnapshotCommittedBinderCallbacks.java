/*
 * Forwards each DataHolder received on H to the holder a, wrapped in a new i. The holder given to
 * the constructor is passed through av.a with a must-not-be-null message before being stored.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$SnapshotCommittedBinderCallbacks extends AbstractGamesCallbacks {
    private final d<com.google.android.gms.games.snapshot.i> a;
    
    public GamesClientImpl$SnapshotCommittedBinderCallbacks(final d<com.google.android.gms.games.snapshot.i> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void H(final DataHolder dataHolder) {
        this.a.a(new i(dataHolder));
    }
}
