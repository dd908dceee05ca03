/*
 * Passes the Status that ac.a returns for an integer status code to the holder kept from
 * construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.d;

final class GamesClientImpl$ProfileSettingsUpdatedBinderCallback extends AbstractGamesCallbacks {

    private final d<Status> a;

    GamesClientImpl$ProfileSettingsUpdatedBinderCallback(d<Status> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void c(int statusCode) {
        // The holder is typed on Status, so no wrapper object is built.
        this.a.a(com.google.android.gms.games.ac.a(statusCode));
    }

}
