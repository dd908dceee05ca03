/*
 * Passes the Status that ac.a returns for an integer status code to the holder stored at
 * construction, with no other result object around it.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.d;

final class GamesClientImpl$ContactSettingsUpdatedBinderCallback extends AbstractGamesCallbacks {

    private final d<Status> a;

    GamesClientImpl$ContactSettingsUpdatedBinderCallback(d<Status> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void b(int statusCode) {
        // Unlike the DataHolder callbacks, this holder is typed on Status itself.
        this.a.a(com.google.android.gms.games.ac.a(statusCode));
    }

}
