/*
 * Wraps the DataHolder from callback i in a new ah object and passes it to the holder kept from
 * construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$GameInstancesLoadedBinderCallback extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.z> a;

    GamesClientImpl$GameInstancesLoadedBinderCallback(d<com.google.android.gms.games.z> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void i(DataHolder dataHolder) {
        // Each callback produces one fresh ah result.
        this.a.a(new ah(dataHolder));
    }

}
