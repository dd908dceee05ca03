/*
 * Wraps the DataHolder from callback N in a new ax object and delivers it to the holder stored at
 * construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$PlayerXpStreamLoadedBinderCallback extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.au> a;

    GamesClientImpl$PlayerXpStreamLoadedBinderCallback(d<com.google.android.gms.games.au> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void N(DataHolder dataHolder) {
        // One callback yields exactly one ax delivery.
        this.a.a(new ax(dataHolder));
    }

}
