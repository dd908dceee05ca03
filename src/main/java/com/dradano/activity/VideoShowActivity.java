/*
 * Builds its view in code: a full-screen VideoView with a centred ProgressBar on top. It plays the
 * VIDEO_URL extra, and VideoShowPreparedListener gets this activity to act once the player is
 * prepared.
 */
package com.dradano.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

/**
 * Plays the video whose address comes in the VIDEO_URL extra; a spinner shows until the player
 * is prepared.
 */
public class VideoShowActivity extends Activity {

	/**
	 * Kept in a field so it outlives onCreate for the prepared listener.
	 */
	View progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and setContentView, as the window feature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		VideoView videoView = new VideoView(this);
		progressBar = new ProgressBar(this);
		layout.addView(videoView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		layout.addView(progressBar, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		setContentView(layout);

		videoView.setOnPreparedListener(new VideoShowPreparedListener(this));
		// Uri.parse throws NullPointerException when the VIDEO_URL extra is missing.
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("VIDEO_URL")));
		// start() can be called before preparation; VideoView begins playback once the player is
		// prepared.
		videoView.start();
	}
}
