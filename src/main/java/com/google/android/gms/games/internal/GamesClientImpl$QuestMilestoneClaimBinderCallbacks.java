package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.common.data.DataHolder;

final class GamesClientImpl$QuestMilestoneClaimBinderCallbacks extends AbstractGamesCallbacks {
    private final d<com.google.android.gms.games.quest.h> a;
    private final String b;
    
    public GamesClientImpl$QuestMilestoneClaimBinderCallbacks(final d<com.google.android.gms.games.quest.h> holder, final String milestoneId) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
        // The id is passed with the message "MilestoneId must not be null", like the holder above
        // it.
        this.b = (String) com.google.android.gms.common.internal.av.a((Object) milestoneId, "MilestoneId must not be null");
    }
    
    @Override
    public void I(final DataHolder dataHolder) {
        this.a.a(new h(dataHolder, this.b));
    }
}
