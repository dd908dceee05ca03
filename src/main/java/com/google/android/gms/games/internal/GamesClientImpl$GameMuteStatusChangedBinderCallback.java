/*
 * Packs a status code, a game id string and a mute flag into one new o object and delivers it to
 * the holder stored at construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;

final class GamesClientImpl$GameMuteStatusChangedBinderCallback extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.af> a;

    GamesClientImpl$GameMuteStatusChangedBinderCallback(d<com.google.android.gms.games.af> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void a(int statusCode, String gameId, boolean muted) {
        // All three values leave unchanged.
        this.a.a(new o(statusCode, gameId, muted));
    }

}
