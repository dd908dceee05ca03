/*
 * Wraps the DataHolder from callback A in a new ad object and passes it to the holder stored at
 * construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.internal.game.b;

final class GamesClientImpl$NotifyAclLoadedBinderCallback extends AbstractGamesCallbacks {

    private final d<b> a;

    GamesClientImpl$NotifyAclLoadedBinderCallback(d<b> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void A(DataHolder dataHolder) {
        // The DataHolder is handed on without being read here.
        this.a.a(new ad(dataHolder));
    }

}
