/*
 * Forwards each DataHolder received on M to the holder a, wrapped in a new ar. The constructor
 * routes the holder through av.a with a must-not-be-null message and keeps it for the object's
 * lifetime.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$QuestsLoadedBinderCallbacks extends AbstractGamesCallbacks {
    private final d<com.google.android.gms.games.quest.i> a;
    
    public GamesClientImpl$QuestsLoadedBinderCallbacks(final d<com.google.android.gms.games.quest.i> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void M(final DataHolder dataHolder) {
        this.a.a(new ar(dataHolder));
    }
}
