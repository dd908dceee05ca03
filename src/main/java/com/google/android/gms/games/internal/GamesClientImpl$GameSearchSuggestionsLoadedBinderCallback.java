/*
 * Wraps the DataHolder from callback j in a new ai object and passes it to the holder stored at
 * construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$GameSearchSuggestionsLoadedBinderCallback extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.aa> a;

    GamesClientImpl$GameSearchSuggestionsLoadedBinderCallback(d<com.google.android.gms.games.aa> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void j(DataHolder dataHolder) {
        // No data is read from the DataHolder in this class.
        this.a.a(new ai(dataHolder));
    }

}
