/*
 * Forwards the status code and snapshot id from e(int, String) to the holder a as a new l. The
 * constructor has already run the holder through av.a with a must-not-be-null message.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;

final class GamesClientImpl$SnapshotDeletedBinderCallbacks extends AbstractGamesCallbacks {
    private final d<com.google.android.gms.games.snapshot.j> a;
    
    public GamesClientImpl$SnapshotDeletedBinderCallbacks(final d<com.google.android.gms.games.snapshot.j> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void e(final int statusCode, final String snapshotId) {
        this.a.a(new l(statusCode, snapshotId));
    }
}
