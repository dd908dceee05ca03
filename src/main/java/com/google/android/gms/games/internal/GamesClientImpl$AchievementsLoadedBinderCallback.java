/*
 * Wraps one incoming DataHolder in a new ac object and passes it to the holder kept from
 * construction, without reading the data itself.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$AchievementsLoadedBinderCallback extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.achievement.d> a;

    GamesClientImpl$AchievementsLoadedBinderCallback(d<com.google.android.gms.games.achievement.d> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void a(DataHolder dataHolder) {
        // Each call builds a fresh ac object around the received reference.
        this.a.a(new ac(dataHolder));
    }

}
