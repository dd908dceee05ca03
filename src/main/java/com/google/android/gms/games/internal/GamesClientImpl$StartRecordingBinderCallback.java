/*
 * Wraps the raw status code from d(int) in a new Status and gives it to the holder a. Unlike its
 * neighbours, a here is typed as games.l rather than d.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;

final class GamesClientImpl$StartRecordingBinderCallback extends AbstractGamesCallbacks {
    private final com.google.android.gms.games.l<Status> a;
    
    GamesClientImpl$StartRecordingBinderCallback(final com.google.android.gms.games.l<Status> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void d(final int statusCode) {
        this.a.a(new Status(statusCode));
    }
}
