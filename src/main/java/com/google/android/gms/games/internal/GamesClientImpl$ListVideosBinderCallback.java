package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

/**
 * Entry Q wraps the listed video rows in ab and delivers them to the holder.
 */
final class GamesClientImpl$ListVideosBinderCallback extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.video.h> a;

    GamesClientImpl$ListVideosBinderCallback(d<com.google.android.gms.games.video.h> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void Q(DataHolder dataHolder) {
        this.a.a(new ab(dataHolder));
    }

}
