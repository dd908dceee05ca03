/*
 * Forwards invitation events to the at listener given at construction. A string callback sends a w
 * object carrying the id. A DataHolder callback reads at most element 0 through an a buffer and,
 * when one exists, sends a v object with the result of calling a() on it. An empty buffer sends
 * nothing.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.a;

final class GamesClientImpl$InvitationReceivedBinderCallback extends AbstractGamesCallbacks {

    private final com.google.android.gms.common.api.internal.at<com.google.android.gms.games.multiplayer.g> a;

    /**
     * Unlike the holder-based callbacks, the listener is stored directly, with no call made on it.
     */
    GamesClientImpl$InvitationReceivedBinderCallback(com.google.android.gms.common.api.internal.at<com.google.android.gms.games.multiplayer.g> listener) {
        this.a = listener;
    }

    @Override
    public void a(String invitationId) {
        this.a.a(new w(invitationId));
    }

    @Override
    public void l(DataHolder dataHolder) {
        a buffer = new a(dataHolder);
        Invitation invitation = null;

        // Only the first invitation is delivered; the buffer is always released.
        try {
            if (buffer.c() > 0) {
                // The result of a() is kept rather than the buffer element itself, and it is taken
                // before b() runs in the finally block.
                invitation = ((Invitation) buffer.a(0)).a();
            }
        } finally {
            buffer.b();
        }

        if (invitation != null) {
            this.a.a(new v(invitation));
        }

    }

}
