package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$LeaderboardScoresLoadedBinderCallback extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.a.r> a;

    GamesClientImpl$LeaderboardScoresLoadedBinderCallback(d<com.google.android.gms.games.a.r> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void a(DataHolder leaderboardHolder, DataHolder scoreHolder) {
        this.a.a(new au(leaderboardHolder, scoreHolder));
    }

}
