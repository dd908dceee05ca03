/*
 * Hides VideoShowActivity's progress bar once the MediaPlayer reports that preparation is done;
 * the player is not started here.
 */
package com.dradano.activity;

import android.media.MediaPlayer;
import android.view.View;

/*package*/ class VideoShowPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoShowActivity activity;

    VideoShowPreparedListener(VideoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer arg0) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
