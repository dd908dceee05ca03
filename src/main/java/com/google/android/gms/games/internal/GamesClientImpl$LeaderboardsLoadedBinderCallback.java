package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

/**
 * Entry c wraps the loaded leaderboard rows in y and delivers them to the holder.
 */
final class GamesClientImpl$LeaderboardsLoadedBinderCallback extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.a.p> a;

    GamesClientImpl$LeaderboardsLoadedBinderCallback(d<com.google.android.gms.games.a.p> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void c(DataHolder dataHolder) {
        this.a.a(new y(dataHolder));
    }

}
