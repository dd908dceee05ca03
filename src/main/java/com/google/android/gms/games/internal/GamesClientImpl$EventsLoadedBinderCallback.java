/*
 * Wraps the DataHolder from callback b in a new af object and delivers it to the holder stored at
 * construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$EventsLoadedBinderCallback extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.event.d> a;

    GamesClientImpl$EventsLoadedBinderCallback(d<com.google.android.gms.games.event.d> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void b(DataHolder dataHolder) {
        // The DataHolder is not read or checked here, so a null value reaches af as it is.
        this.a.a(new af(dataHolder));
    }

}
