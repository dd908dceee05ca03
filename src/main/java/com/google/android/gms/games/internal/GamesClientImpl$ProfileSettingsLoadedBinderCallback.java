/*
 * Wraps the DataHolder from callback O in a new aq object and passes it to the holder stored at
 * construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$ProfileSettingsLoadedBinderCallback extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.ar> a;

    GamesClientImpl$ProfileSettingsLoadedBinderCallback(d<com.google.android.gms.games.ar> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void O(DataHolder dataHolder) {
        // The DataHolder is handed on without being read here.
        this.a.a(new aq(dataHolder));
    }

}
