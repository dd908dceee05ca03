package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.multiplayer.e;

/**
 * Wraps the loaded invitation rows in ak and delivers them to the holder set at construction.
 */
final class GamesClientImpl$InvitationsLoadedBinderCallback extends AbstractGamesCallbacks {

    private final d<e> a;

    GamesClientImpl$InvitationsLoadedBinderCallback(d<e> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void k(DataHolder dataHolder) {
        this.a.a(new ak(dataHolder));
    }

}
