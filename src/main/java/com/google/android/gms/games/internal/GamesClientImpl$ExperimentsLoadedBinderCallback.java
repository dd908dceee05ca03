/*
 * Delivers a status code and an array of long values, bundled together in one new ag object, to
 * the holder stored at construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;

final class GamesClientImpl$ExperimentsLoadedBinderCallback extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.v> a;

    GamesClientImpl$ExperimentsLoadedBinderCallback(d<com.google.android.gms.games.v> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void a(int statusCode, long[] experimentIds) {
        // The array reference is passed on as received.
        this.a.a(new ag(statusCode, experimentIds));
    }

}
