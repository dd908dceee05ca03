/*
 * Delivers snapshot-open results to the holder a. Both callbacks build a bc, so the receiver gets
 * one result type whichever callback fires.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.Contents;

final class GamesClientImpl$SnapshotOpenedBinderCallbacks extends AbstractGamesCallbacks {
    private final d<com.google.android.gms.games.snapshot.l> a;
    
    public GamesClientImpl$SnapshotOpenedBinderCallbacks(final d<com.google.android.gms.games.snapshot.l> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void a(final DataHolder dataHolder, final Contents contents) {
        this.a.a(new bc(dataHolder, contents));
    }
    
    /**
     * This form passes a conflict id and three Contents to bc's wider constructor. The
     * two-argument form above passes only the DataHolder and a single Contents.
     */
    @Override
    public void a(final DataHolder dataHolder, final String conflictId, final Contents contents, final Contents contents2, final Contents contents3) {
        this.a.a(new bc(dataHolder, conflictId, contents, contents2, contents3));
    }
}
