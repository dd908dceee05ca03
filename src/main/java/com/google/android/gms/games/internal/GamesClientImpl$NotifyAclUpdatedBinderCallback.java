/*
 * Passes the Status that ac.a returns for an integer status code straight to the holder kept from
 * construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.d;

final class GamesClientImpl$NotifyAclUpdatedBinderCallback extends AbstractGamesCallbacks {

    private final d<Status> a;

    GamesClientImpl$NotifyAclUpdatedBinderCallback(d<Status> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void a(int statusCode) {
        // No wrapper object is built around the Status.
        this.a.a(com.google.android.gms.games.ac.a(statusCode));
    }

}
