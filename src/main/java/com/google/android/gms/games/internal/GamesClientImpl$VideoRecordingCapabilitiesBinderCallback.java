/*
 * Builds a Status from the code passed to a(int, VideoCapabilities) and gives it, with the
 * capabilities object, to the holder a inside ca. The holder is run through av.a with a
 * must-not-be-null message when the callback is constructed.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.d;
import com.google.android.gms.games.video.VideoCapabilities;

final class GamesClientImpl$VideoRecordingCapabilitiesBinderCallback extends AbstractGamesCallbacks {
    private final d<com.google.android.gms.games.video.j> a;
    
    GamesClientImpl$VideoRecordingCapabilitiesBinderCallback(final d<com.google.android.gms.games.video.j> holder) {
        this.a = com.google.android.gms.common.internal.av.a(holder, "Holder must not be null");
    }
    
    @Override
    public void a(final int statusCode, final VideoCapabilities videoCapabilities) {
        this.a.a(new ca(new Status(statusCode), videoCapabilities));
    }
}
