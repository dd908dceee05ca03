/*
 * Forwards each DataHolder received on d to the holder a as a new bu. The holder given to the
 * constructor is passed through av.a with a must-not-be-null message and is kept final.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$SubmitScoreBinderCallbacks extends AbstractGamesCallbacks {
    private final d<com.google.android.gms.games.a.s> a;
    
    public GamesClientImpl$SubmitScoreBinderCallbacks(final d<com.google.android.gms.games.a.s> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void d(final DataHolder dataHolder) {
        this.a.a(new bu(dataHolder));
    }
}
