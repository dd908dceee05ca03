/*
 * Delivers an array of DataHolder objects, wrapped as a whole in one new ae object, to the holder
 * stored at construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$AppContentLoadedBinderCallbacks extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.appcontent.o> a;

    public GamesClientImpl$AppContentLoadedBinderCallbacks(d<com.google.android.gms.games.appcontent.o> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void a(DataHolder[] dataHolders) {
        // The whole array goes into one ae, so a single callback yields a single result.
        this.a.a(new ae(dataHolders));
    }

}
