/*
 * Wraps the DataHolder from callback g in a new aj object and delivers it to the holder saved by
 * the constructor.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$GamesLoadedBinderCallback extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.ab> a;

    GamesClientImpl$GamesLoadedBinderCallback(d<com.google.android.gms.games.ab> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void g(DataHolder dataHolder) {
        // One callback yields exactly one delivery.
        this.a.a(new aj(dataHolder));
    }

}
