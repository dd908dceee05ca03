/*
 * Delivers one r result, made from the Status that ac.a returns for the code plus the server auth
 * code string, to the holder stored at construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.d;

final class GamesClientImpl$GetServerAuthCodeBinderCallbacks extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.r> a;

    public GamesClientImpl$GetServerAuthCodeBinderCallbacks(d<com.google.android.gms.games.r> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void a(int statusCode, String serverAuthCode) {
        Status status = com.google.android.gms.games.ac.a(statusCode);
        // The string is passed on unchanged beside the converted Status.
        this.a.a(new r(status, serverAuthCode));
    }

}
