/*
 * Delivers an incoming status code and string, packed together in one new bw object, to the holder
 * stored at construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.games.achievement.e;

final class GamesClientImpl$AchievementUpdatedBinderCallback extends AbstractGamesCallbacks {

    private final d<e> a;

    GamesClientImpl$AchievementUpdatedBinderCallback(d<e> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void b(int statusCode, String achievementId) {
        // Both values pass through unchanged and nothing is checked here.
        this.a.a(new bw(statusCode, achievementId));
    }

}
