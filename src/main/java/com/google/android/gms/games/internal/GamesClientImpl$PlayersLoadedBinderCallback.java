/*
 * Wraps the DataHolder from either of two callbacks, e or f, in a new ap object and delivers it to
 * the holder stored at construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$PlayersLoadedBinderCallback extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.aq> a;

    GamesClientImpl$PlayersLoadedBinderCallback(d<com.google.android.gms.games.aq> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void e(DataHolder dataHolder) {
        this.a.a(new ap(dataHolder));
    }

    @Override
    public void f(DataHolder dataHolder) {
        // Handled the same way as e, so the holder cannot tell which callback fired.
        this.a.a(new ap(dataHolder));
    }

}
