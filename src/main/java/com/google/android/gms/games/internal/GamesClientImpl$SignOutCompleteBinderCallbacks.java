/*
 * When the no-argument callback a() fires, completes the holder a with the Status that ac.a builds
 * from 0. No status code comes from the caller, so the result is always derived from 0.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.d;

final class GamesClientImpl$SignOutCompleteBinderCallbacks extends AbstractGamesCallbacks {
    private final d<Status> a;
    
    public GamesClientImpl$SignOutCompleteBinderCallbacks(final d<Status> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void a() {
        this.a.a(com.google.android.gms.games.ac.a(0));
    }
}
