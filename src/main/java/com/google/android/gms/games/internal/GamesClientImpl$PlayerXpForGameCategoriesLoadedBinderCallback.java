/*
 * Delivers one aw result, built from a Status derived from the integer code and the received
 * Bundle, to the holder stored at construction.
 */
package com.google.android.gms.games.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.d;

final class GamesClientImpl$PlayerXpForGameCategoriesLoadedBinderCallback extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.as> a;

    GamesClientImpl$PlayerXpForGameCategoriesLoadedBinderCallback(d<com.google.android.gms.games.as> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void d(int statusCode, Bundle bundle) {
        // The class loader is set before the Bundle is read so that Parcelable values inside
        // unparcel with this class's loader; a null bundle throws NullPointerException here.
        bundle.setClassLoader(this.getClass().getClassLoader());
        Status status = com.google.android.gms.games.ac.a(statusCode);
        this.a.a(new aw(status, bundle));
    }

}
