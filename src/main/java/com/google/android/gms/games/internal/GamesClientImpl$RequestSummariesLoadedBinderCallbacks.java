/*
 * Forwards each DataHolder received on F to the holder a, wrapped in a new as. The holder given to
 * the constructor is passed through av.a with a must-not-be-null message before being stored.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$RequestSummariesLoadedBinderCallbacks extends AbstractGamesCallbacks {
    private final d<com.google.android.gms.games.request.h> a;
    
    public GamesClientImpl$RequestSummariesLoadedBinderCallbacks(final d<com.google.android.gms.games.request.h> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void F(final DataHolder dataHolder) {
        this.a.a(new as(dataHolder));
    }
}
