/*
 * Wraps the DataHolder from callback C in a new an object and delivers it to the holder stored at
 * construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$PlayerLeaderboardScoreLoadedBinderCallback extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.a.q> a;

    GamesClientImpl$PlayerLeaderboardScoreLoadedBinderCallback(d<com.google.android.gms.games.a.q> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void C(DataHolder dataHolder) {
        // Each call builds one fresh an result around the received reference.
        this.a.a(new an(dataHolder));
    }

}
