/*
 * Wraps the DataHolder from callback P in a new ao object and passes it to the holder saved by the
 * constructor.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$PlayerStatsLoadedBinderCallbacks extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.stats.d> a;

    public GamesClientImpl$PlayerStatsLoadedBinderCallbacks(d<com.google.android.gms.games.stats.d> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void P(DataHolder dataHolder) {
        // The DataHolder is handed on without being read or checked here.
        this.a.a(new ao(dataHolder));
    }

}
