/*
 * Wraps the DataHolder from callback z in a new p object and hands it to the holder stored at
 * construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$GameMuteStatusLoadedBinderCallback extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.ag> a;

    GamesClientImpl$GameMuteStatusLoadedBinderCallback(d<com.google.android.gms.games.ag> resultHolder) {
        // The field keeps whatever this call returns, not the raw argument.
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void z(DataHolder dataHolder) {
        this.a.a(new p(dataHolder));
    }

}
