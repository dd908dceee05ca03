/*
 * Answers a() with a new PopupLocationInfoParcelable built from whatever d() returns on the ea
 * object given at construction.
 */
package com.google.android.gms.games.internal;

final class GamesClientImpl$PopupLocationInfoBinderCallbacks extends AbstractGamesClient {

    private final ea a;

    public GamesClientImpl$PopupLocationInfoBinderCallbacks(ea popupSource) {
        this.a = popupSource;
    }

    @Override
    public PopupLocationInfoParcelable a() {
        return new PopupLocationInfoParcelable(a.d());
    }

}
