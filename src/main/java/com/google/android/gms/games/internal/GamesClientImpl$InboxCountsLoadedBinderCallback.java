/*
 * Delivers one t result, built from a Status derived from the integer code and the received
 * Bundle, to the holder stored at construction.
 */
package com.google.android.gms.games.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.d;

final class GamesClientImpl$InboxCountsLoadedBinderCallback extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.ah> a;

    GamesClientImpl$InboxCountsLoadedBinderCallback(d<com.google.android.gms.games.ah> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void e(int statusCode, Bundle bundle) {
        // Setting the class loader before anything reads the Bundle lets Parcelable values inside
        // be unparceled with this class's loader; a null bundle throws NullPointerException at
        // this line.
        bundle.setClassLoader(this.getClass().getClassLoader());
        Status status = com.google.android.gms.games.ac.a(statusCode);
        this.a.a(new t(status, bundle));
    }

}
