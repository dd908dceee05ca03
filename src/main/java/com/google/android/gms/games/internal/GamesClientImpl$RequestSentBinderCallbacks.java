/*
 * Forwards each DataHolder received on E to the holder a as a new bt. The constructor routes the
 * holder through av.a with a must-not-be-null message and keeps the result in a final field.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$RequestSentBinderCallbacks extends AbstractGamesCallbacks {
    private final d<com.google.android.gms.games.request.j> a;
    
    public GamesClientImpl$RequestSentBinderCallbacks(final d<com.google.android.gms.games.request.j> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void E(final DataHolder dataHolder) {
        this.a.a(new bt(dataHolder));
    }
}
