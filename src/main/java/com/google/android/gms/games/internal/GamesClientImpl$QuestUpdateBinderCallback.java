/*
 * Turns a DataHolder arriving on K into at most one Quest and forwards it, wrapped in bl, to the
 * listener a. R does the extraction, and K forwards only when R found a row.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.c;
import com.google.android.gms.games.quest.e;

final class GamesClientImpl$QuestUpdateBinderCallback extends AbstractGamesCallbacks {
    private final com.google.android.gms.common.api.internal.at<e> a;
    
    GamesClientImpl$QuestUpdateBinderCallback(final com.google.android.gms.common.api.internal.at<e> listener) {
        this.a = listener;
    }
    
    /**
     * Reads only row 0, so extra rows are ignored and an empty buffer yields null. The finally
     * block runs b() on the buffer whether the read returns or throws.
     */
    private Quest R(final DataHolder dataHolder) {
        final c buffer = new c(dataHolder);
        Quest quest = null;
        try {
            if (buffer.c() > 0) {
                quest = ((Quest)buffer.a(0)).a();
            }
            return quest;
        }
        finally {
            buffer.b();
        }
    }
    
    @Override
    public void K(final DataHolder dataHolder) {
        final Quest quest = this.R(dataHolder);
        // An empty DataHolder produces no listener call at all.
        if (quest != null) {
            this.a.a(new bl(quest));
        }
    }
}
