/*
 * Builds a Status from the code passed to a(int, boolean) and gives it, with the availability
 * flag, to the holder a inside bz. The holder went through av.a at construction with a
 * must-not-be-null message.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.d;

final class GamesClientImpl$VideoRecordingAvailableBinderCallback extends AbstractGamesCallbacks {
    private final d<com.google.android.gms.games.video.i> a;
    
    GamesClientImpl$VideoRecordingAvailableBinderCallback(final d<com.google.android.gms.games.video.i> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void a(final int statusCode, final boolean available) {
        this.a.a(new bz(new Status(statusCode), available));
    }
}
