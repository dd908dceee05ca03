/*
 * Wraps the DataHolder from callback J in a new f_2 object and delivers it to the holder saved by
 * the constructor.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$QuestAcceptedBinderCallbacks extends AbstractGamesCallbacks {

    private final d<com.google.android.gms.games.quest.g> a;

    public GamesClientImpl$QuestAcceptedBinderCallbacks(d<com.google.android.gms.games.quest.g> resultHolder) {
        this.a = com.google.android.gms.common.internal.av.a(resultHolder, "Holder must not be null");
    }

    @Override
    public void J(DataHolder dataHolder) {
        // Each call builds one fresh f_2 result around the received reference.
        this.a.a(new f_2(dataHolder));
    }

}
