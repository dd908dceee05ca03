/*
 * Wraps the DataHolder from callback B in a new k object and passes it to the holder saved by the
 * constructor.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$ContactSettingsLoadedBinderCallback extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.ae> a;

    GamesClientImpl$ContactSettingsLoadedBinderCallback(d<com.google.android.gms.games.ae> resultHolder) {
        // The argument first passes through a call carrying the message "Holder must not be null",
        // and the field keeps that call's return value.
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void B(DataHolder dataHolder) {
        this.a.a(new k(dataHolder));
    }

}
