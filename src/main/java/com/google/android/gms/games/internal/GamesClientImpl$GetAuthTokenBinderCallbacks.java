/*
 * Delivers one s result, made from the Status that ac.a returns for the code plus the token
 * string, to the holder stored at construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.d;

final class GamesClientImpl$GetAuthTokenBinderCallbacks extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.u_2> a;

    public GamesClientImpl$GetAuthTokenBinderCallbacks(d<com.google.android.gms.games.u_2> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void a(int statusCode, String authToken) {
        // Conversion happens first because s takes a Status, not the raw integer.
        Status status = com.google.android.gms.games.ac.a(statusCode);
        this.a.a(new s(status, authToken));
    }

}
